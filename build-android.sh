#!/usr/bin/env bash
# Joins the AARs and the apklib that Maven copied to target/dependency, makes R with Debian's
# aapt and puts the stand-ins of stubs/ beside the generated sources.
set -eu
gen=$1 t=target
mkdir -p "$gen" $t/classes $t/test-classes/com/android/tools
cp -r stubs/. "$gen"
res=() pkgs=()
for lib in $t/dependency/*.aar $t/dependency/*.apklib; do
  d=${lib%.*}
  unzip -oq "$lib" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -oq "$jar" -d $t/classes; done
  if [ -d "$d/src" ]; then
    cp -r "$d"/src/* "$gen"
    rm -f "$gen"/com/handmark/pulltorefresh/library/{PullToRefreshWebView,extras/PullToRefreshWebView2}.java
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.project.my.studystarteacher.newteacher
P
