#!/bin/sh
# Dev-time only: append to left-out.txt the src/main/java files the last fixpoint run did not see (written since).
cd "$(dirname "$0")/.." && (cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) | grep -vxFf target/fixpoint-files.txt >> left-out.txt; echo "left-out.txt: $(wc -l < left-out.txt) lines"
