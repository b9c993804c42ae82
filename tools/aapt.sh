#!/bin/bash
# Run in an app module: unpacked AARs (target/aar/*) put their classes in target/classes, and their
# res are linked with ours by aapt, which writes R for the app and each library package, and the
# resources APK that Robolectric loads.
set -e
t=target; gen=$t/generated-sources/r; mkdir -p $gen $t/classes $t/test-classes
res=(-S src/main/res); pk=(); assets=()
for a in $t/aar/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -d $d/assets ] && assets+=(-A $d/assets)
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && res+=(-S $d/res) && pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" ${extra:+--extra-packages "$extra"} \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zenlarex\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
