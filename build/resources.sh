#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, then compiles and links the resources with Debian's aapt2.
# Called by pom.xml in generate-sources:  resources.sh BASEDIR TARGET FRAMEWORK_RES
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars; testaars=$target/test-aars; work=$target/aapt; gen=$target/generated-sources/r
mkdir -p "$work/lib" "$target/classes" "$target/test-classes" "$gen"
stamp=$work/stamp
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" "$aars" \
  "$base/build" -newer "$stamp" -print -quit 2>/dev/null || true)
if [ -f "$stamp" ] && [ -z "$newest" ] && [ -f "$target/resources.apk" ] && [ -d "$target/classes/androidx" ]; then exit 0; fi

# classes of each AAR onto the class path (test AARs onto the test class path)
unpack_classes() {
  local aar=$1 dest=$2
  unzip -qo "$aar" classes.jar 'libs/*.jar' -d "$work/x" 2>/dev/null || true
  for j in "$work/x/classes.jar" "$work/x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  rm -rf "$work/x"
}
for a in "$testaars"/*.aar; do [ -f "$a" ] && unpack_classes "$a" "$target/test-classes"; done

packages=()
flats=()
for a in "$aars"/*.aar; do
  unpack_classes "$a" "$target/classes"
  name=$(basename "$a" .aar)
  d=$work/lib/$name
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$d/res" ]; then
    python3 "$base/build/fix_res.py" "$d/res"
    aapt2 compile --dir "$d/res" -o "$work/$name.flata" >/dev/null
    flats+=(-R "$work/$name.flata")
  fi
done

python3 "$base/build/stable_ids.py" "$work/stable-ids.txt" "$base/src/main/java" "$base/src/pending/java"
app=()
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$work/app.flata"
  app=(-R "$work/app.flata")
fi
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# an R class for each AAR's package and for each R package that the code imports (build/r-packages.txt)
extra=$(printf '%s\n' "${packages[@]}" $(cat "$base/build/r-packages.txt") | sort -u | grep -vx com.transsion.notebook | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" -o "$target/resources.apk" \
  --java "$gen" --custom-package com.transsion.notebook --extra-packages "$extra" \
  --stable-ids "$work/stable-ids.txt" --auto-add-overlay --no-version-vectors --warn-manifest-validation \
  --min-sdk-version 26 --target-sdk-version 34 "${assets[@]}" "${flats[@]}" "${app[@]}"
# android:lStar is newer than framework-res: its styleable index points at the library's own lStar
find "$gen" -name R.java -exec sed -i \
  's/^\( *public static final int ColorStateListItem_\)lStar=\([0-9]*\);/&\n\1android_lStar=\2;/' {} +

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.transsion.notebook
PROPS
touch "$stamp"
