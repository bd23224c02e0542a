#!/usr/bin/env bash
# Opens the AARs that Maven copied, puts their classes on the class paths, links the app's and the
# AARs' resources with Debian's aapt (v1, API 29 framework) and writes Robolectric's test config.
# Usage: android-resources.sh BUILD_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
B=$(realpath -m "$1")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/aars/open"
res_args=(-S src/main/res)
packages=(top.lanlerix.athena top.lanlerix.athena.app)
for aar in "$B"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$B/aars/open/$name"
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  # AARs that only the tests use go to the test class path
  if [ -e "$B/aars/main/$name.aar" ]; then target="$B/classes"; else target="$B/test-classes"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target"
  done
  if [ -e "$B/aars/main/$name.aar" ] && [ -d "$dir/res" ]; then
    # aapt v1 wants <item type="id" name="x"/> where newer AARs write <id name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -J "$B/generated-sources/r" --custom-package top.lanlerix.app \
  --extra-packages "$extra" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=top.lanlerix.app
PROPS
