#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs that Maven copied to target/aars, puts their classes on
# the class path, makes R and the resource package with Debian's aapt, writes Robolectric's
# test_config.properties, and lays the app's sources, less those the build leaves out, in
# target/app-src where both compilers read them.
set -euo pipefail
base=$1
excluded=${2:-}
t=$base/target
rm -rf "$t/aar" "$t/app-src" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=()
pkgs=()
for a in $(find "$t/aars" -name '*.aar' | sort); do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  dest=$t/classes
  case "$a" in */androidx/*) dest=$t/test-classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$dest"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
# The app keeps its own com.lorvanix.Manifest (the permission aapt writes one for).
rm -f "$t/generated-sources/r/com/lorvanix/Manifest.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lorvanix
PROPS

cp -r "$base/src/main/java" "$t/app-src"
for f in $excluded; do rm -f "$t/app-src/$f"; done
