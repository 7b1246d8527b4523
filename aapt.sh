#!/bin/bash
# Android resources for the Maven build, with Debian's aapt: unpacks the AARs that Maven copied to
# target/aar (each classes.jar into target/classes, test-only ones into target/test-classes),
# compiles src/main/res with the AARs' res/ into R classes and a resource APK (with the assets),
# and writes the test_config.properties through which Robolectric finds them.
# Usage: bash aapt.sh FRAMEWORK_RES_APK (run from the project's root).
set -e
T=$PWD/target
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=()
PKGS=()
for aar in "$T"/aar/all/*.aar; do
    n=$(basename "$aar" .aar)
    d=$T/aar/x/$n
    unzip -qo "$aar" -d "$d"
    out=$T/test-classes
    [ -f "$T/aar/main/$n.aar" ] && out=$T/classes
    unzip -qo "$d/classes.jar" -d "$out"
    if [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
    # androidx core and coordinatorlayout 1.0.0 hold the same resources as their support 28.0.0
    # twins, and aapt refuses an attr defined twice: their R classes come from the twins' res.
    case $n in androidx.core.core-*|androidx.coordinatorlayout.*) continue ;; esac
    if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
    -I "$1" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.caldero.kalalidham
EOF
