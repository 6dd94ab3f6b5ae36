#!/bin/sh
# Dev-time only: print the paths of src/main/java files that are in the build (not named in left-out.txt).
ROOT=$(cd "$(dirname "$0")/.." && pwd)
cd "$ROOT/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | grep -vxFf "$ROOT/left-out.txt" | sed "s#^#$ROOT/src/main/java/#"
