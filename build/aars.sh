#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into target/aars (their classes go to
# target/classes or target/test-classes) and compiles the app's resources together with the AARs'
# resources with aapt: R classes for the app and each library package, and the resource package
# that Robolectric reads (target/app.ap_, named in test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aars/unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

packages=()
resdirs=()
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # An AAR needed by the main code is copied for the test scope too: unpack it once.
    [ "$scope" = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
    dir=$work/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
      resdirs+=("$dir/res")
    fi
  done
done

# aapt1 (Android 10) does not read some resource forms that newer AARs ship; rewrite a copy.
python3 "$base/build/fix_res.py" "${resdirs[@]}"

args=()
for d in "$base/src/main/res" "$base/stubs/libs/res" "${resdirs[@]}"; do args+=(-S "$d"); done
extra=$(IFS=:; echo "com.minminaya.widget:${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -A "$base/src/main/assets" "${args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.talvevex.filmroll
PROPS
