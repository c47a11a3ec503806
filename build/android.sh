#!/bin/bash
# Android build step run by Maven (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into the build,
# makes R for the app and every library with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds the binary resources.
# Argument: the build directory (default target).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=()
PKGS=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  out=$T/classes
  case $name in androidx.test*) out=$T/test-classes ;; esac
  if [ ! -f "$dir/.done" ] || [ ! -d "$out/META-INF" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip exits 11 when a jar holds nothing but META-INF
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
    done
    mkdir -p "$out/META-INF"
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tallevia.manhattan
PROPS
