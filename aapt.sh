#!/bin/sh
# Called by exec-maven-plugin (generate-sources) as: sh aapt.sh <basedir> [<build dir>]
# Unzips target/aars/*.aar, normalises aapt2-era resource syntax for aapt v1, runs aapt v1
# (R.java for the app + every library package, target/app.ap_), extracts AAR classes.jar into
# target/classes, and writes Robolectric's com/android/tools/test_config.properties.
set -eu
B=$1
T=${2:-$B/target}
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.aldeza.app.altimeter
GEN=$T/generated-sources/r
mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS="-S $B/src/main/res"   # first -S wins on conflicts -> app res first
PKGS=""
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  # aapt2-era syntax -> aapt v1 (all no-ops when absent):
  #  <id name="x"/>                      -> <item type="id" name="x"/>   (lifecycle 2.3+/savedstate)
  #  <attr format=".." name="android:x"> -> <attr name="android:x">      (constraintlayout 2.0.1)
  #  <attr name="android:lStar"/>        -> local attr android_lStar     (core >= 1.7; API 31 attr unknown
  #                                         to the API 29 framework-res; keeps R.styleable.ColorStateListItem_android_lStar)
  for v in "$d"/res/values*/*.xml; do
    [ -f "$v" ] && sed -i -e 's|<id name=|<item type="id" name=|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' "$v"
  done
  #  forward "@id/x" references in layouts (material 1.4.0) -> "@+id/x"
  for v in "$d"/res/layout*/*.xml; do
    [ -f "$v" ] && sed -i 's|"@id/|"@+id/|g' "$v"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS="$RES_ARGS -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  fi
  # AAR code -> target/classes (on the compile and the test classpath)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done
# libraries built against the support library get the AndroidX names
python3 "$B/jetify.py" "$T/classes/com/scwang"

# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" $RES_ARGS \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "${PKGS#:}" \
  -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
PROPS
