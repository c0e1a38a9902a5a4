#!/usr/bin/env bash
# Build step (maven-antrun, generate-sources): takes each AAR apart and runs Debian's aapt.
#  - classes.jar (and libs/*.jar) of each AAR -> target/classes (test-scope AARs -> target/test-classes)
#  - res/ of each AAR + src/main/res -> R.java for the app and every AAR package, and target/resources.ap_
#  - assets of each AAR -> target/merged-assets
#  - target/test-classes/com/android/tools/test_config.properties, which Robolectric reads
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/merged-assets"
unpack() { # $1 aar dir, $2 classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); out=$t/aar-x/$name
    if [ ! -f "$out/.unpacked" ]; then
      rm -rf "$out"; mkdir -p "$out"
      unzip -q -o "$aar" -d "$out"
      [ -d "$out/res" ] && find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' {} +
      for jar in "$out/classes.jar" "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
      done
      touch "$out/.unpacked"
    fi
  done
}
unpack "$t/aars" "$t/classes"
unpack "$t/test-aars" "$t/test-classes"

resdirs=(-S "$base/src/main/res"); pkgs=()
for out in "$t"/aar-x/*/; do
  [ -d "$out/res" ] && resdirs+=(-S "$out/res")
  [ -d "$out/assets" ] && cp -r "$out/assets/." "$t/merged-assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resdirs[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$extra" \
  -A "$t/merged-assets" -I "$framework" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/merged-assets
android_custom_package=com.prirorio.messenger
PROPS
