#!/usr/bin/env bash
# Runs before compile (antrun, generate-sources): puts the AARs' classes on the class path
# and makes R and the linked resources (.ap_) with Debian's aapt.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-res"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=alpha.td.launchern.launcher:alpha.td.launchern.lowidget.rahmen:alpha.td.launchern.lowidget.toolbox.battery:alpha.td.launchern.kidzone:alpha.td.launchern.draggablegridviewpager
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  # androidx.test's monitor is a test library: its classes go with the tests
  case "$name" in *.monitor-*|*.espresso-*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  if unzip -l "$aar" classes.jar >/dev/null 2>&1; then
    unzip -p "$aar" classes.jar > "$T/aar/$name.jar"
    unzip -qo "$T/aar/$name.jar" -d "$out"
  fi
  # an AAR whose classes read their own R gets its res/ linked with the app's
  case "$name" in *.recyclerview-v7-*|*.support-compat-*) ;; *) continue ;; esac
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    rm -rf "$T/aar-res/$name" && mkdir -p "$T/aar-res/$name"
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$T/aar-res/$name"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$name/AndroidManifest.xml" | head -1)
    res_args+=(-S "$T/aar-res/$name/res")
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" --extra-packages "$packages" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=alpha.td.launchern\n' "$(pwd)/$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
# the tests' theme app: an icon pack in a package of its own, linked as an installed app's APK
aapt package -f -M src/test/themepack/AndroidManifest.xml -S src/test/themepack/res -I "$FRAMEWORK" \
  -F "$T/test-classes/themepack.apk"
