#!/bin/sh
# Dev-time only: prepare the files tools/devc.sh, tools/devr.sh and tools/leftout-fixpoint.py read:
# target/dev-classpath.txt (served libraries, R classes, stand-ins), target/kotlinc-classpath.txt, R and stubs compiled.
# Then: python3 tools/leftout-fixpoint.py   (recomputes left-out.txt)
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd); cd "$ROOT"; mkdir -p target /tmp/kc
mvn -q -B install -pl android-libs,android-test-libs -DskipTests
mvn -q -B initialize -pl app
mvn -q -B dependency:list -pl app -DincludeScope=compile -DoutputAbsoluteArtifactFilename=true -DoutputFile="$ROOT/target/deplist.txt"
grep -oE '/[^ ]+\.jar' target/deplist.txt | grep -v 'com/weldetra/android/baby/build' | sort -u > target/cp-list.txt
mvn -q -B dependency:build-classpath -pl app -Dmdep.outputFile="$ROOT/target/test-cp.txt"
tr ':' '\n' < target/test-cp.txt | grep -v 'com/weldetra/android/baby/build' > target/test-cp-list.txt
printf '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler</artifactId><version>2.1.20</version></dependency></dependencies></project>' > /tmp/kc/pom.xml
mvn -q -B -f /tmp/kc/pom.xml dependency:build-classpath -Dmdep.outputFile="$ROOT/target/kotlinc-classpath.txt"
{ cat target/cp-list.txt; for d in target/dev-r/classes android-libs/target/classes target/stubs-classes; do echo "$ROOT/$d"; done; } | paste -sd: > target/dev-classpath.txt
sh tools/devr.sh 2>&1 | grep -v 'nothing matches\|skipping' | tail -2
rm -rf target/stubs-classes; sh tools/devc.sh target/stubs-classes stubs/src/main/java
echo "dev-setup: done"
