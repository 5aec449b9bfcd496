#!/usr/bin/env bash
# android-res.sh BASEDIR TARGET: unpack AARs (classes -> target/classes, test AARs -> target/test-classes),
# make their res/ digestible for Debian's aapt v1, build resources.ap_ + R classes + Robolectric test_config.
set -euo pipefail
B=$1 T=$2 PKG=ua.com.minoto.freecookbook
FW=/usr/share/android-framework-res/framework-res.apk
A=$T/aar GEN=$T/generated-sources/r CFG=$T/generated-test-resources/robolectric/com/android/tools
rm -rf "$A" "$GEN" && mkdir -p "$A" "$GEN" "$CFG" "$T/classes" "$T/test-classes"
S=() LIBS=() i=0
for f in $(tr ':' ' ' < "$T/aar-all.txt"); do           # pom declaration order = -S overlay precedence
  i=$((i+1)) && n=$(printf %03d $i)-$(basename "$f" .aar) && d=$A/$n
  unzip -qo "$f" -d "$d"
  dest=$T/test-classes; grep -qF "$f" "$T/aar-main.txt" && dest=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  if [ -d "$d/res" ]; then
    perl "$B/tools/aapt1-compat.pl" "$d/res" "$A/res/$n"
    [ -d "$A/res/$n" ] && S+=(-S "$A/res/$n")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library R class the sources already hold (androidx/lifecycle/viewmodel/savedstate/R.java) is kept as given
  [ -s "$d/R.txt" ] && [ ! -e "$B/src/main/java/${p//.//}/R.java" ] && LIBS+=("$p=$d/R.txt")
done
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" -A "$B/src/main/assets" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"
perl "$B/tools/lib-r.pl" "$T/R.txt" "$GEN" "$PKG" "${LIBS[@]}"
cat > "$CFG/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PKG
P
