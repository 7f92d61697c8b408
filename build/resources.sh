#!/bin/bash
# Build step run by Maven at generate-sources (and by build/excludes.py):
# puts each Android archive's classes on the class path, makes R and the resource package with aapt,
# and tells Robolectric where they are.
# Usage: build/resources.sh [gen-dir] [apk]   (defaults: target/generated-sources/r, target/sina973.ap_)
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
GEN=${1:-$T/generated-sources/r}
APK=${2:-$T/sina973.ap_}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# each Android archive unpacked into target/aar/NAME
for aar in "$T"/aar-files/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  [ "$d/.done" -nt "$aar" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d/.done"; }
done

# each archive's classes.jar (and libs/*.jar) into target/aar-classes, and into target/classes for Maven
if [ ! -f "$T/aar-classes/.done" ] || [ -n "$(find "$T/aar" -name .done -newer "$T/aar-classes/.done")" ]; then
  rm -rf "$T/aar-classes"; mkdir -p "$T/aar-classes"
  for jar in "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null || true
  done
  touch "$T/aar-classes/.done"
fi
[ -n "$1" ] || { mkdir -p "$T/classes" && cp -rpu "$T/aar-classes/." "$T/classes/"; }

# R for the app and for every other package whose R the code or an archive imports
packages=com.sina.sinagame:com.sina.sinagame.video:com.sina.sinagame.push:com.sina.sinagame.share
packages=$packages:com.sina.video_playersdk:tv.miroro.playsdk:com.brivitor.playsdk
packages=$packages:com.just.agentweb:com.just.agentweb.download
res=()
for dir in "$T"/aar/*/; do
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && packages=$packages:$p
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
# aapt2 (Debian's aapt package): aapt 1 keeps the first type slot for attr, while the code names
# animations by number as 0x7f01....
FLAT=$(dirname "$APK")/aapt2-flat; rm -rf "$FLAT"; mkdir -p "$FLAT"
overlays=()
for dir in "${res[@]}"; do
  [ "$dir" = -S ] && continue
  z=$FLAT/aar${#overlays[@]}.zip
  aapt2 compile --dir "$dir" -o "$z"
  overlays+=(-R "$z")
done
aapt2 compile --dir src/main/res -o "$FLAT/app.zip"
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest src/main/AndroidManifest.xml "${overlays[@]}" -R "$FLAT/app.zip" \
  $( [ -d src/main/assets ] && echo -A src/main/assets) -I "$FRAMEWORK" --java "$GEN" --extra-packages "$packages" -o "$APK"

# Robolectric reads the resource package and manifest through this file on the test class path
[ -n "$1" ] && exit 0
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sina.sina973
PROPS
