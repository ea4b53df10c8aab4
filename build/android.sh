#!/usr/bin/env bash
# What Gradle's Android plugin would do, run by Maven before the compile: unpacks each AAR's
# classes into target/classes, links the resources with Debian's aapt into target/res.apk, and
# writes the classes Gradle generates (the libraries' R, the bootsplash BuildConfig) and
# Robolectric's test config.
set -euo pipefail
t=target gen=target/generated-sources/android
fw=/usr/share/android-framework-res/framework-res.apk
if [ ! -d $t/bootsplash/package ]; then
  mkdir -p $t/bootsplash
  (cd $t/bootsplash && npm pack -q react-native-bootsplash@6.1.5 >/dev/null && tar xzf react-native-bootsplash-6.1.5.tgz)
fi
rm -rf $gen $t/res $t/lstar
mkdir -p $gen/com/zoontek/rnbootsplash $t/classes $t/res $t/lstar/res/values $t/test-classes/com/android/tools
# aapt 1 can't link the bootsplash styles of API 30 and 31; its public.xml gives no ids
cp -r $t/bootsplash/package/android/src/main/res $t/res/bootsplash
rm -rf $t/res/bootsplash/values-v30 $t/res/bootsplash/values-v31 $t/res/bootsplash/values/public.xml
res=(-S src/main/res -S $t/res/bootsplash) pkgs=com.zoontek.rnbootsplash
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  [ -d $d ] || unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d $t/classes; done
  if [ -d $d/res ]; then
    # aapt 1 doesn't know the <id name=".."/> shorthand
    sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml 2>/dev/null || true
    res+=(-S $d/res)
  fi
  [ ! -s $d/R.txt ] || pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
# android:lStar (API 31) is missing from the framework-res of Android 10: a second -I declares it
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $t/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $t/lstar/res/values/attrs.xml
aapt package -f -x -M $t/lstar/AndroidManifest.xml -S $t/lstar/res -I $fw -F $t/lstar.apk 2>/dev/null
aapt package -f -m --auto-add-overlay --extra-packages $pkgs -M src/main/AndroidManifest.xml "${res[@]}" \
  -I $fw -I $t/lstar.apk -J $gen -F $t/res.apk 2>$t/aapt.log || { cat $t/aapt.log; exit 1; }
rm $gen/de/velvilia/evo/R.java # the committed R.java is compiled as it is
echo 'package com.zoontek.rnbootsplash; public final class BuildConfig { public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false; }' \
  > $gen/com/zoontek/rnbootsplash/BuildConfig.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=de.velvilia.evo\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/res.apk" > $t/test-classes/com/android/tools/test_config.properties
