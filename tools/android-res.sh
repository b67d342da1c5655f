#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, res for aapt),
# builds empty native libraries for MyApplication's loadLibrary calls, runs Debian's aapt to make
# R.java (app and library packages) and the resource APK, and writes the test_config.properties
# through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes/com/android/tools $T/generated-sources/r $T/aar-res src/main/assets
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    # aapt v1 reads an id only in the <item type="id"> form
    [ -d "$dir/res/values" ] && sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' "$dir"/res/values/*.xml
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# com.trinity.R: the code reads the video engine's R class, whose AAR is not to be had; its
# resource names resolve to the app's resources, as in a merged build.
pkgs+=(com.trinity)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/app.ap_
abs=$(pwd)
# MyApplication loads the native engine's libraries, which don't exist here: empty libraries under
# those names let System.loadLibrary pass (surefire puts target/native on java.library.path).
mkdir -p $T/native
for lib in trinity c++_shared marsxlog; do
  [ -f "$T/native/lib$lib.so" ] || gcc -shared -o "$T/native/lib$lib.so" -x c /dev/null
done
# Kotlin sources that pom.xml's exclusion list leaves in
rm -rf $T/kotlin-src && mkdir -p $T/kotlin-src $T/no-sources
excluded=$(sed -n 's|.*<exclude>\(.*\.kt\)</exclude>.*|\1|p' "${1:-pom.xml}")
(cd src/main/java && find . -name '*.kt' | sed 's|^\./||') | while read -r kt; do
  if grep -qxF "$kt" <<<"$excluded"; then
    # classes Kotlin made from it before it went on the list must not stay behind
    grep -l --binary-files=text "$(basename "$kt")" "$T/classes/$(dirname "$kt")"/*.class 2>/dev/null | xargs -r rm -f || true
    rm -f "$T/classes/${kt%.kt}.class" "$T/classes/${kt%.kt}"\$*.class
  else
    mkdir -p "$T/kotlin-src/$(dirname "$kt")"; ln -s "$abs/src/main/java/$kt" "$T/kotlin-src/$kt"
  fi
done
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$T/app.ap_
android_merged_assets=$abs/src/main/assets
android_custom_package=com.jalvomex.photowithmusic
PROPS
