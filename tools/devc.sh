#!/bin/sh
# Dev-time only: compile the given .kt/.java files or folders into OUT against the project's class path
# (target/dev-classpath.txt, written from `mvn dependency:build-classpath -pl app` plus the modules' classes).
# usage: sh tools/devc.sh OUT FILE_OR_DIR...
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
OUT=$1; shift
mkdir -p "$OUT"
CP=$(cat "$ROOT/target/dev-classpath.txt")
PLUG=$ROOT/app/target/kotlin-plugins
LIST=$(mktemp)
for f in "$@"; do if [ -d "$f" ]; then find "$f" -name '*.kt' -o -name '*.java'; else echo "$f"; fi; done > "$LIST"
if grep -q '\.kt$' "$LIST"; then
  java -Xmx${DEVC_XMX:-3g} -Xss8m -cp "$(cat "$ROOT/target/kotlinc-classpath.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xplugin="$PLUG/kotlin-compose-compiler-plugin.jar" \
    -Xplugin="$PLUG/kotlin-parcelize-compiler.jar" -Xnullability-annotations=@android.annotation:warn \
    -cp "$OUT:$CP" -d "$OUT" $(cat "$LIST") || { rm -f "$LIST"; exit 1; }
fi
if grep -q '\.java$' "$LIST"; then
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -cp "$OUT:$CP" -d "$OUT" $(grep '\.java$' "$LIST") || { rm -f "$LIST"; exit 1; }
fi
rm -f "$LIST"
