#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes into target/classes and makes R with aapt
# from src/main/res and the AARs' resources. Args: <target dir> <framework-res.apk>.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-x"
res_args=(); pkgs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar-x/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1 || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  mkdir -p "$target/test-classes"
  unzip -p "$aar" classes.jar > "$target/aar-test/$(basename "$aar" .aar).jar"
  unzip -qo "$target/aar-test/$(basename "$aar" .aar).jar" -d "$target/test-classes" -x 'META-INF/*' >/dev/null 2>&1 || true
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/app.ap_"
