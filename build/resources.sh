#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into <build>/aars: their classes.jar into the
# build's classes (Maven puts no AAR on a class path), their res/ into a copy that Debian's aapt (v1)
# accepts. Then aapt links src/main/res with those into the R classes of the app and of every library
# package, and into <build>/resources.ap_, which Robolectric loads (test_config.properties).
set -euo pipefail
build=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$build/classes" "$build/aar" "$build/generated-sources/r"
res_args=() packages=()
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$build/aar/$name
  if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
    rm -rf "$out" && mkdir -p "$out"
    unzip -qo "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes" -x 'META-INF/*'
    done
    if [ -d "$out/res" ]; then
      # aapt v1 refuses <id name="x"/> and a format on an android: attr inside a declare-styleable.
      find "$out/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
# Packages whose R the code imports but whose resources the app holds itself.
packages+=(com.prirevio.library com.prirevio.filepicker com.prirevio.ctdialog com.pingplusplus.android org.geometerplus.zlibrary.ui.android app.picker)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf "$build/generated-sources/r" && mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -J "$build/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I "$framework" \
  -F "$build/resources.ap_"
