#!/bin/sh
# Run by the build (generate-sources): unpacks the AARs that Maven listed, runs Debian's aapt over the app's and
# the libraries' resources, compiles the R classes and tells Robolectric where the resource APK is.
set -e
T=$PWD/target; A=$T/aar; rm -rf $A $T/gen; mkdir -p $A $T/gen $T/classes $T/test-classes/com/android/tools $T/ids/values
S=""; P=""; ids=""
for f in $(tr ':' ' ' < $T/main-aars.txt); do
  d=$A/$(basename $f .aar); unzip -qo $f -d $d; unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  [ -d $d/res ] || continue
  # aapt1 cannot read <id name=".."/>: such res is left out and its ids come from R.txt
  if grep -rqs '<id name=' $d/res; then ids="$ids $(awk '$2=="id"{print $3}' $d/R.txt)"; else S="$S -S $d/res"; fi
done
{ echo '<resources>'; for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > $T/ids/values/ids.xml
for f in $(tr ':' ' ' < $T/test-aars.txt); do
  grep -q "$f" $T/main-aars.txt || { unzip -qo $f classes.jar -d $A/t; unzip -qo $A/t/classes.jar -d $T/test-classes; }
done
aapt package -f -m --auto-add-overlay --max-res-version 30 -M src/main/AndroidManifest.xml -S src/main/res $S -S $T/ids \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $T/gen -F $T/res.apk
javac -nowarn -d $T/classes $(find $T/gen -name '*.java')
echo "android_resource_apk=$T/res.apk" > $T/test-classes/com/android/tools/test_config.properties
