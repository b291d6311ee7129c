#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar/{main,test},
# puts their classes on the class paths (target/classes, target/test-classes), and runs Debian's
# aapt once over the app's res/ and the AARs' res/ to make the R classes and the resource apk that
# Robolectric loads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "android-prep: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi
stamp="$target/aar/.prepared"
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$target/aar/main" "$target/aar/test" -newer "$stamp" 2>/dev/null)" ]; then
  exit 0
fi
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi; }

mkdir -p "$target/classes" "$target/test-classes"
res_args=(); pkgs=()
for kind in main test; do
  out="$target/classes"; [ "$kind" = test ] && out="$target/test-classes"
  for aar in "$target/aar/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    x="$target/aar/x/$kind/$(basename "$aar" .aar)"
    rm -rf "$x"; mkdir -p "$x"; unz "$aar" "$x"
    [ -f "$x/classes.jar" ] && unz "$x/classes.jar" "$out"
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$out"; done
    rm -rf "$out/META-INF/MANIFEST.MF"
    if [ "$kind" = main ] && [ -s "$x/R.txt" ] && [ -d "$x/res" ]; then
      # aapt v1 does not know the <id name="x"/> shorthand, nor API 31's android:lStar.
      find "$x/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
      res_args+=(-S "$x/res")
      pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done

gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/app-resources.ap_"
javac -nowarn -d "$target/classes" $(find "$gen" -name '*.java')
touch "$stamp"
