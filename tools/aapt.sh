#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: the AARs' classes on the classpath, R for the app and each
# library package, and the resource apk Robolectric loads. Run by Maven (generate-sources) from the repo root
# after maven-dependency-plugin has copied every AAR to target/aars.
# Usage: tools/aapt.sh FRAMEWORK_RES_APK
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=()
packages=(com.quatafen.mvp)
for file in "$target"/aars/*.aar; do
    aar="${file%.aar}/"
    if [ ! -d "$aar" ]; then
        (mkdir -p "$aar" && cd "$aar" && jar xf "$OLDPWD/$file")
        # this aapt reads no <id name=".."/> tag: the same id as an item
        [ -d "${aar}res/values" ] && sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' "${aar}"res/values/*.xml
    fi
    # classes.jar and the jars under libs/ carry the AAR's code
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$OLDPWD/$jar" && rm -rf META-INF)
    done
    if [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ]; then
        res_dirs+=(-S "${aar}res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"

# Robolectric finds the resources through this file on the test classpath
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quatafen.easylife
EOF
