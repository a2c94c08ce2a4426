#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto target/classes, res/ into aapt) and runs aapt once
# to make R.java and the resources package that Robolectric loads.
set -euo pipefail
target=$1 frameworkRes=$2
cd "$target/.."
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-libs"
resArgs=() packages=()
# unzip says 11 when a jar holds nothing but META-INF (support-v4 is such an empty umbrella)
classes() { unzip -qqo "$1" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
for aar in "$target"/aars/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ ! -f "$jar" ] || classes "$jar"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resArgs+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -qo -p "$aar" classes.jar > "$target/test-libs/$(basename "$aar" .aar | sed 's/.*\.//').jar"
done
extra=$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resArgs[@]}" \
  -I "$frameworkRes" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
