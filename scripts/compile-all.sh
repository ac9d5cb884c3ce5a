#!/usr/bin/env bash
# Compiles every class of the program, whatever the build's exclude list says, and counts the errors left.
# Usage: scripts/compile-all.sh [work folder]   (default target/compile-all; errors in <folder>/errors.txt)
set -u
cd "$(dirname "$0")/.."
out=${1:-target/compile-all}
mkdir -p "$out/r" "$out/classes"
[ -s "$out/cp.txt" ] || mvn -B -q -Dstyle.color=never dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null
aapt package -f -m -J "$out/r" -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" > "$out/aapt.txt" 2>&1 \
  || { cat "$out/aapt.txt"; echo "aapt failed"; exit 1; }
find src/main/java -name '*.java' ! -path '*/com/renronex/imrich/R.java' > "$out/sources.txt"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$out/classes" -cp "$(cat "$out/cp.txt")" \
  "$out/r/com/renronex/imrich/R.java" @"$out/sources.txt" > "$out/errors.txt" 2>&1
echo "errors left: $(grep -c ': error:' "$out/errors.txt")"
