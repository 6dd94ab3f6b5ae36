#!/bin/sh
# Dev-time only: run aapt on src/main (manifest, res, assets) with the AARs' res, as app/pom.xml does, and compile
# the R classes into target/dev-r/classes (on target/dev-classpath.txt). Prints aapt's errors.
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
AARS=$ROOT/android-libs/target/aar
exec 9>"$ROOT/target/dev-r.lock"; flock 9
rm -rf "$ROOT/target/dev-r"; mkdir -p "$ROOT/target/dev-r/gen" "$ROOT/target/dev-r/classes"
RES=""; for d in "$AARS"/*/res; do RES="$RES -S $d"; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$ROOT/src/main/res" $RES -A "$ROOT/src/main/assets" \
  -J "$ROOT/target/dev-r/gen" --extra-packages "$(cat "$AARS/extra-packages.txt"):com.weldetra.android.swerve:com.weldetra.android.freeway:com.weldetra.android.prima:com.weldetra.android.prime:com.weldetra.android.blurr:com.weldetra.android.ble:com.weldetra.android:com.samsung.android.sdk.iap.lib" \
  -F "$ROOT/target/dev-r/resources.ap_"
find "$ROOT/target/dev-r/gen" -name R.java -exec sed -i -E 's/(public static final int ColorStateListItem_lStar = ([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar = \2;/' {} +
javac -nowarn -encoding UTF-8 --release 17 -d "$ROOT/target/dev-r/classes" $(find "$ROOT/target/dev-r/gen" -name R.java)
echo "devr: R classes in $ROOT/target/dev-r/classes"
