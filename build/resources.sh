#!/usr/bin/env bash
# Puts each AAR's classes on the class path and links the app's and the AARs' resources with
# Debian's aapt: R classes for the app and every AAR package, and the resource APK Robolectric loads.
set -euo pipefail
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$target/classes" "$target/test-classes"

for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x META-INF/MANIFEST.MF
  if [ -d "$aar/res" ]; then
    # This aapt rejects <id name="..."/> in values; <item type="id"/> means the same.
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    # It also takes a format on a framework attr as a second definition (constraintlayout 2.x).
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's|<attr format="[^"]*" name="\(android:[^"]*\)"/>|<attr name="\1"/>|g' {} +
    res_args+=(-S "$aar/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/test-classes" -x META-INF/MANIFEST.MF
done

extra=$(printf '%s\n' "${packages[@]}" io.selvimex.android.resources io.selvimex.android.moreapps io.selvimex.ton.video.photo.filters.applyfilter io.selvimex.ton.video.photo.filters.root io.selvimex.ton.video.photo.filters.myfilters androidx.databinding.library.baseAdapters | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
