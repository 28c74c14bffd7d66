#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the class path),
# links the resources with aapt into R and a resource apk, and tells Robolectric where they are.
set -e
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res= pkgs=
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename $a .aar)
    rm -rf $d && unzip -qo $a -d $d
    case $a in *androidx.test*) c=$t/test-classes ;; *) c=$t/classes ;; esac
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f $j ] && unzip -qo $j -d $c
    done
    [ -d $d/res ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages ${pkgs#:} -J $t/generated-sources/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
