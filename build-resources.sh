#!/usr/bin/env bash
# Android resource step of the Maven build (pom.xml runs it in generate-sources, after the AARs
# are copied to target/aars). It puts each AAR's classes on the class path (target/classes),
# compiles the libraries' res and src/main/res with Debian's aapt2, links them against
# framework-res.apk into target/resources.ap_ with the ids of the committed R.java files, and
# writes the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
rm -rf "$t/aar" "$t/res-flat" "$t/generated-sources/r" "$t/test-config"
mkdir -p "$t/aar" "$t/res-flat" "$t/generated-sources/r" "$t/classes" "$t/test-config/com/android/tools"

libs=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ "$pkg" = androidx.viewpager ] || pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
    libs+=(-R "$t/res-flat/$name.zip")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$t/res-flat/app.zip"

# Stable ids from the committed R classes: "com.solbedex.app:layout/activity_main = 0x7f0b0021".
awk '/static final class/ { type = $5 }
     /public static int [A-Za-z0-9_]+ = [0-9]+;/ && type != "styleable" {
       name = $4; if (type == "style") gsub("_", ".", name)
       printf "com.solbedex.app:%s/%s = 0x%08x\n", type, name, $6 }' \
  "$base/src/main/java/com/solbedex/app/R.java" "$base/src/main/java/androidx/viewpager/R.java" \
  | sort -u > "$t/stable-ids.txt"

aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay "${libs[@]}" -R "$t/res-flat/app.zip" \
  -o "$t/resources.ap_" --java "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --stable-ids "$t/stable-ids.txt"
# The committed R.java files are the R classes of these two packages.
rm -f "$t/generated-sources/r/com/solbedex/app/R.java" "$t/generated-sources/r/androidx/viewpager/R.java"

cat > "$t/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.solbedex.app
EOF
