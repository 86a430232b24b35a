set -e
t=target; rm -rf $t/aarx; mkdir -p $t/aarx $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
S=""; P=""
for f in $t/aars/*.aar; do n=$(basename $f .aar); mkdir -p $t/aarx/$n; unzip -qo $f -d $t/aarx/$n
  [ -f $t/aarx/$n/classes.jar ] && unzip -qo $t/aarx/$n/classes.jar -d $t/classes -x 'META-INF/*'
  if [ -d $t/aarx/$n/res ]; then S="$S -S $t/aarx/$n/res"; P="$P:$(grep -o 'package="[^"]*"' $t/aarx/$n/AndroidManifest.xml | cut -d'"' -f2)"; fi; done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=co.aviagames.pocket7games\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
J=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")"); mkdir -p $t/native
gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o $t/native/libcocos2djs.so stubs/native/ace.c
