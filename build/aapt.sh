#!/usr/bin/env bash
# Makes what Gradle's Android plugin would: unpacks every AAR that Maven copied to
# target/aar (its classes.jar into target/classes), compiles src/main/res with the AARs'
# res through Debian's aapt, writes R for the app and for each library package, and tells
# Robolectric where the resource package and manifest are.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/r"
robo="$target/robolectric/com/android/tools"
mkdir -p "$target/classes" "$gen" "$robo"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir="$target/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/robolectric/resources.ap_"

cat > "$robo/test_config.properties" <<PROPS
android_resource_apk=$target/robolectric/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jalbevo.fdv
PROPS
