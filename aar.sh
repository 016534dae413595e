#!/usr/bin/env bash
# Build step, run by Maven before compiling: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes in the class output (androidx.test's in the test output), and has
# aapt write R for the app and for each library, and the resource apk (assets included) that
# Robolectric loads.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  if [[ ${aar##*/} == androidx.test.* ]]; then unzip -qo "$d/classes.jar" -d $t/test-classes; continue; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.apk
