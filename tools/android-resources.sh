#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin has copied the AARs to target/aars (compile scope) and
# target/test-aars (test scope):
#  1. unzip each AAR; its classes.jar (and libs/*.jar) -> target/classes (test AARs: target/test-classes)
#  2. aapt: app res + every AAR's res -> target/resources.ap_, R.java for the app package, for
#     com.nx.controllibrary and for each library package that has resources (read from the AAR's manifest)
#  3. target/test-classes/com/android/tools/test_config.properties, read by Robolectric
# Needs (Debian): aapt android-framework-res (unzip is used when present, else the JDK's jar)
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-resources.sh: needs aapt and $FRAMEWORK (apt-get install aapt android-framework-res)" >&2; exit 1; }

extract() { # <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=(com.nx.controllibrary)
for f in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  aar=${f%.aar}
  rm -rf "$aar" && extract "$f" "$aar"
  case $f in "$T"/test-aars/*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  for j in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$dest"; fi
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res+=(-S "$aar/res"); fi
  # only libraries with resources have a non-empty R.txt (and use their own R class)
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.brarotra.dahe
PROPS
