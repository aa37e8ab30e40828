#!/usr/bin/env bash
# Android steps that Maven has no plugin for, run in generate-sources with the target folder:
# puts the classes of each AAR on the class paths, packages the resources with Debian's aapt into
# the table that Robolectric loads, makes the libraries' R classes and writes Robolectric's config.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar
rm -rf "$work" "$target/gen-r"
mkdir -p "$work" "$target/gen-r" "$target/classes" "$target/test-classes/com/android/tools"

unpack() { # aar, folder for its classes
  local dir=$work/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

res_args=()
packages=()
for aar in "$target"/aar-all/*.aar; do
  name=$(basename "$aar")
  if [ -f "$target/aar-main/$name" ]; then unpack "$aar" "$target/classes"; else unpack "$aar" "$target/test-classes"; fi
  dir=$work/${name%.aar}
  if [ -d "$dir/res" ]; then
    # aapt reads the older form of id items and has no android:lStar (API 31).
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
    { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# Robolectric reads the manifest packaged with the resources; the test activity of ui-test-manifest is declared beside the app's.
mkdir -p "$target/manifest"
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>#' \
  "$base/src/main/AndroidManifest.xml" > "$target/manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$target/manifest/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -J "$target/gen-r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's R class is committed with the ids that res/values/public.xml pins.
rm -rf "$target/gen-r/ir/dalnofen/hesabketab"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/manifest/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ir.dalnofen.hesabketab
PROPS
