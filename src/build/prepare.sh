#!/bin/bash
# Runs at generate-sources: unpacks the AARs that Maven copied to target/aar (classes into
# target/classes, androidx.test:monitor into target/test-classes, res/ for aapt), runs aapt
# to make R and the resource .ap_, and writes Robolectric's test_config.properties.
set -e
base="$1"; target="$2"
aars="$target/aar"; unpacked="$target/aar-unpacked"; gen="$target/generated-sources/r"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
resdirs=(-S "$base/src/main/res")
extra="com.belvaro.common:com.belvaro.fkhcoupon:com.tools.fkhimlib:com.belvaro.fkhfriendcircles:com.belvaro.paylib:com.belvaro.point:com.belvaro.redpacketlib:com.belvaro.fkhinsurancelib:com.belvaro.feedback:com.belvaro.map.impl"
for a in "$aars"/*.aar; do
  [ -f "$a" ] || continue
  name=$(basename "$a" .aar); dir="$unpacked/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$a" -d "$dir"; fi
  dest="$target/classes"; case "$name" in *.test-monitor-*|*.espresso-*) dest="$target/test-classes";; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x "META-INF/*" || [ $? = 11 ]
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    extra="$extra:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resdirs[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/driver.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/driver.ap_
android_custom_package=com.belvaro.driver
PROPS
