#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, merges their classes into one jar, and runs aapt over the
# app's resources and theirs: R.java for the app and each library, and the resource package that
# Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
out=$1 framework=$2
top=$(pwd)
rm -rf "$out/aar" "$out/aar-classes" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/aar-classes" "$out/generated-sources/r" "$out/robolectric-config/com/android/tools"
res_args=() packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out/aar-classes" && unzip -qo "$jar" -x 'META-INF/*')
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$out/aar-classes.jar"
(cd "$out/aar-classes" && jar cf "$out/aar-classes.jar" .)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I "$framework" --extra-packages "$extra" \
  -F "$out/resources.ap_"
cat > "$out/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.obrevio.android.onemore
PROPS
