#!/usr/bin/env bash
# Called by exec-maven-plugin in initialize (see pom.xml): lays the sources that the build compiles
# into one folder, src/main/java plus the stand-ins of stubs/java, less the files of the pom's
# exclude list (paths relative to src/main/java, separated by white space; they stay in the tree).
#   $1 = project basedir, $2 = output folder, $3 = exclude list
set -euo pipefail
BASE=$1; OUT=$2; EXCLUDES=${3:-}
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
[ -d "$BASE/stubs/java" ] && cp -r "$BASE/stubs/java/." "$OUT/"
n=0
for f in $EXCLUDES; do
  [ -e "$OUT/$f" ] || { echo "stage-sources: excluded file $f does not exist" >&2; exit 1; }
  rm -f "$OUT/$f"; n=$((n + 1))
done
echo "stage-sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) files, $n excluded"
