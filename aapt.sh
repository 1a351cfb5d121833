#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to <build dir>/aars, puts their classes into
# <build dir>/classes (compile + test class path), and links app + AAR resources with Debian's aapt:
# R.java for the app package and for every AAR's package (--extra-packages), and the resource APK
# that Robolectric loads (<build dir>/resources.ap_). Run by maven-antrun-plugin in generate-sources.
set -euo pipefail
base="$(cd "$(dirname "$0")" && pwd)"
cd "${1:-$base/target}"
res=() pkgs=()
for aar in aars/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d classes; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") -J generated-sources/r -F resources.ap_
# the project keeps its own bi.lumitel.Manifest
rm -f generated-sources/r/bi/lumitel/Manifest.java
