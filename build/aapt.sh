#!/usr/bin/env bash
# Builds the Android side that Maven can't: puts each unpacked AAR's classes on the class path
# (target/classes, or target/test-classes for test-only AARs), compiles the app's and the
# libraries' resources with Debian's aapt into R.java files and a resource table, and tells
# Robolectric where that table and the manifest are.
set -euo pipefail
aars=$1
out=$2
top=$(cd "$(dirname "$0")/.." && pwd)
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/classes/com/android/tools" "$out/test-classes"
res=()
pkgs=()
for aar in "$aars"/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    dest=$out/classes
    [ "$(basename "$d")" = monitor ] && dest=$out/test-classes
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
    -A "$top/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.lw.eyecatching.launcher
PROPS
