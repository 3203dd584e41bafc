#!/usr/bin/env bash
# Makes R.java for the app and for each library package with resources, the resource package and
# the test config that Robolectric reads; puts each unpacked AAR's classes on the class path.
set -euo pipefail
B=$1
G=$B/generated-sources/r
mkdir -p "$G" "$B/classes" "$B/test-config/com/android/tools"
res=() pkgs=()
for a in "$B"/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/aar-classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# javac reads them from the output folder; kotlinc leaves that folder off its class path.
cp -r "$B/aar-classes/." "$B/classes"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$G" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -F "$B/resources.ap_"
cat > "$B/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tordania.becomeaguard
PROPS
