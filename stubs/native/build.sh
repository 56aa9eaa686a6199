#!/bin/sh
# Compiles every stubs/native/*.c into lib<name>.so in the folder given as $1, for the JVM that runs
# the app (java.library.path). Uses the JNI headers of JAVA_HOME, or of the JDK that holds javac.
set -eu
out=${1:?usage: stubs/native/build.sh OUTPUT_DIR}
dir=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for c in "$dir"/*.c; do
    gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
        -o "$out/lib$(basename "$c" .c).so" "$c"
done
