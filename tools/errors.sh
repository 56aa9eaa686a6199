#!/usr/bin/env bash
# Developer helper: compiles the main sources into the build folder $1 (default target) and prints
# the compile errors with their paths mapped back to src/main/java or stubs/java.
set -uo pipefail
cd "$(dirname "$0")/.."
B=$(readlink -m "${1:-target}")
mvn -B -q compile -Dbuild.dir="$B" > "$B.log" 2>&1; rc=$?
grep -E '^\[ERROR\] (e: )?(file:)?/' "$B.log" | sed -E "s#^\[ERROR\] (e: )?(file://)?##; s#^$B/main-src/##" \
  | while IFS= read -r l; do
      f=${l%%:*}
      if [ -e "stubs/java/$f" ]; then echo "stubs/java/$l"; elif [ -e "src/main/java/$f" ]; then echo "src/main/java/$l"; else echo "$l"; fi
    done | sort -u
echo "compile exit $rc (full log: $B.log)"
