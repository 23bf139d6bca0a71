#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency (all scopes) to target/aar-files/. It
#  1. unzips each AAR to target/aars/<name>/, then its classes.jar and libs/*.jar into
#     target/classes, where kotlinc, javac and surefire find them (Maven itself never puts an
#     AAR on a class path);
#  2. runs Debian's aapt (v1, Android 10) over the app's res/ plus every AAR's res/ (app first:
#     highest priority), generating R.java (final ids) for com.talnobex.krypton and for every library
#     package that has resources (--extra-packages), and target/aapt/resources.ap_, the compiled
#     resources Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
# Needs: bash, unzip, sed, grep, find, xargs, aapt, /usr/share/android-framework-res/framework-res.apk
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
out=target
rm -rf "$out/aars" "$out/aapt" "$out/generated-sources/r"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aapt" "$out/aars"

res=(-S src/main/res)
pkgs=()
for file in "$out"/aar-files/*.aar; do
  [ -e "$file" ] || continue
  aar=$out/aars/$(basename "$file" .aar)/
  mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -d "$aar"res ]; then res+=(-S "${aar}res"); fi
  # an AAR whose R.txt is non-empty has classes that reference <its package>.R
  if [ -s "$aar"R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n1)")
  fi
done

# --- AAR resources are made for aapt2; rewrite what aapt (v1) rejects ---------------------
values=$(find "$out/aars" -path '*/res/values*/*.xml')
if [ -n "$values" ]; then
  # <id name="x"/>                          -> "Found tag id where item is expected"
  # <attr format="float" name="android:x"/> -> 'Attribute "android:x" has already been defined'
  # <dimen name="x">30%</dimen>             -> "Fraction types not allowed"
  echo "$values" | xargs sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\?\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  # <macro name="x">value</macro> (material >= 1.6) -> "Found tag macro where item is expected":
  # inline every @macro/x reference, then drop the definitions
  echo "$values" | xargs sed -n 's#^\s*<macro name="\([^"]*\)">\(.*\)</macro>\s*$#\1 \2#p' |
    while read -r name value; do
      printf 's|@macro/%s\\b|%s|g\n' "$name" "$(printf '%s' "$value" | sed 's/[|&\\]/\\&/g')"
    done > "$out/aapt/macros.sed"
  if [ -s "$out/aapt/macros.sed" ]; then
    { grep -rl '@macro/' "$out/aars" || true; } | xargs -r sed -i -f "$out/aapt/macros.sed"
    echo "$values" | xargs sed -i '/^\s*<macro name=/d'
  fi
fi

# aapt resolves @id/x only after an earlier @+id/x in document order (aapt2 does not care),
# e.g. material's layouts use forward references: declare every @+id of every res dir upfront.
ids=$out/aapt/ids/values
mkdir -p "$ids"
{ echo '<resources>'
  for ((i = 1; i < ${#res[@]}; i += 2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res[i]}" || true; done |
    sort -u | sed 's#@+id/\(.*\)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res+=(-S "$out/aapt/ids")

# framework-res.apk is API 29, but core >= 1.7 uses android:lStar and material >= 1.5 the
# @android:color/system_* palette (API 31): "unable to find attribute android:lStar".
# Give aapt a second package "android" (compile-time only, never packaged) that defines them
# at their real public ids, as in android-all 15's android.R.
ext=$out/aapt/android-ext
mkdir -p "$ext/res/values"
echo '<manifest package="android"/>' > "$ext/AndroidManifest.xml"
{ echo '<resources>'
  echo '  <attr name="lStar" format="float"/> <public type="attr" name="lStar" id="0x01010647"/>'
  id=$((0x0106001d))
  for g in neutral1 neutral2 accent1 accent2 accent3; do
    for s in 0 10 50 100 200 300 400 500 600 700 800 900 1000; do
      printf '  <color name="system_%s_%s">#000000</color> <public type="color" name="system_%s_%s" id="0x%08x"/>\n' \
        "$g" "$s" "$g" "$s" "$id"
      id=$((id + 1))
    done
  done
  echo '</resources>'; } > "$ext/res/values/public.xml"
aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$ext.apk"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -I "$ext.apk" \
  -J "$out/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$out/aapt/resources.ap_" \
  2> >(grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' -e 'is larger than entry count' \
               -e 'Package not found for resource #0101' >&2)
