#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied by maven-dependency-plugin into target/aar/files), puts their classes
# where javac and surefire see them (target/classes), and links the app's res/ with every AAR's res/ through
# Debian's aapt: R for the app and for each AAR package, and the .ap_ that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars/unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=() packages=()
for f in "$aars"/files/*.aar; do
  name=$(basename "$f" .aar)
  dir=$aars/unpacked/$name
  if [[ ! -f $dir/AndroidManifest.xml || $f -nt $dir/AndroidManifest.xml ]]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"; touch "$dir/AndroidManifest.xml"
  fi
  if [[ -f $dir/classes.jar && ! -f $target/classes/.aar-$name ]]; then
    unzip -qo "$dir/classes.jar" -d "$target/classes" && touch "$target/classes/.aar-$name"
  fi
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$fw" -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$extra"

find "$target/generated-sources/r" -name Manifest.java -delete

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
