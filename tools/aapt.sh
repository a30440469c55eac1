#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt over the resources of every AAR in target/aars.txt (written by
# maven-dependency-plugin), unpacks the AARs' classes into target/classes, writes R for the app and for
# each library package, and tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aapt
rm -rf "$out"
mkdir -p "$out/aar" "$out/gen" "$out/assets" target/classes target/test-classes/com/android/tools
resources=() aars=()
for aar in $(tr ':' ' ' < target/aars.txt); do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && resources+=(-S "$dir/res")
    aars+=("$dir")
done
# The app's own CardView styleable and androidx.cardview's would be merged into one array; the library's
# R class is rebuilt from its own attributes below, so its declaration is renamed here.
sed -i 's/<declare-styleable name="CardView">/<declare-styleable name="CardViewLibrary">/' "$out"/aar/cardview-*/res/values/values.xml
# aapt v1 takes a framework attribute's format only from the framework, and no <id> tag.
sed -i 's/<attr format="[a-z|]*" name="android:\([a-zA-Z]*\)"\/>/<attr name="android:\1"\/>/g' "$out"/aar/constraintlayout-*/res/values/values.xml
sed -i 's/<id name=/<item type="id" name=/g' "$out"/aar/*/res/values/values.xml
# aapt v1 wants an id declared before a layout refers to it with @id/.
mkdir -p "$out/ids/values"
{ echo '<resources>'; grep -rhoE '@id/[A-Za-z0-9_]+' "$out"/aar/*/res/layout* | sort -u | sed 's#@id/\(.*\)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$out/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -S "$out/ids" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/gen" -F "$out/app.ap_" --output-text-symbols "$out"
python3 tools/library_r.py "$out" "${aars[@]}"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/$out/assets
android_resource_apk=$PWD/$out/app.ap_
android_custom_package=com.mivito.software.update
PROPERTIES
