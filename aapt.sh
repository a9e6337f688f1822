#!/usr/bin/env bash
# Part of the Maven build (generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes) and makes R for the app and its libraries with Debian's aapt, from src/main/res
# and the ad SDK stand-in's res (stubs/ads) merged over the libraries' res, into target/generated-sources/r and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
res=(-S src/main/res -S stubs/ads/res)
packages=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  [ -d "${aar}res" ] && res+=(-S "${aar}res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)
  # androidx.cardview's R is src/main/java/androidx/cardview/R.java
  if [ -s "${aar}R.txt" ] && [ "$package" != androidx.cardview ]; then
    packages+=("$package")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"
