#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources (see pom.xml):
# unpack the AARs that maven-dependency-plugin copied, put their classes on the class path
# (target/classes, as an APK holds its libraries; test AARs in target/test-classes), link all
# resources with Debian's aapt into R classes and the resource table Robolectric loads, build
# the native library "keys" with gcc, and write Robolectric's test_config.properties.
set -euo pipefail
target="$(cd "$1" && pwd)"
java_home="$2"
base="$(pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

unpack() { # $1 = folder of AARs, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
    done
  done
}
if [ ! -f "$target/classes/.aar-classes" ]; then
  unpack "$target/aar/main" "$target/classes" && touch "$target/classes/.aar-classes"
fi
if [ ! -f "$target/test-classes/.aar-classes" ]; then
  unpack "$target/aar/test" "$target/test-classes" && touch "$target/test-classes/.aar-classes"
fi

# Resources: the app's first, then every library's, merged into one package.
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target/aar/main"/*.aar; do
  dir="$target/aar/x/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.ap_"

# The native library: hides the database and dictionary keys, returns empty strings here.
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libkeys.so" "$base/src/main/cpp/keys.c"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=mdirectory.secapps.com.mdirectory
PROPS
