#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#  a) extracts each AAR copied by maven-dependency-plugin (Maven cannot put AARs on a class path)
#     and explodes its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  b) runs Debian's aapt (v1) over app res + all library res: R.java for the app and every library
#     package, and the resource APK Robolectric loads
#  c) writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
#   $1 = project basedir, $2 = build directory (target), $3 = framework-res.apk,
#   $4 = package of the app's R class (the manifest's package is the application id)
set -euo pipefail
BASE=$1; T=$2; FW=$3; RPKG=$4
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
explode() { # $1 = dir with *.aar, $2 = class output dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    x="${aar%.aar}"
    rm -rf "$x"; mkdir -p "$x"
    rc=0; unzip -qq -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$x" 2>/dev/null || rc=$?
    [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "cannot unzip $aar (rc $rc)" >&2; exit 1; }   # 11 = a pattern matched nothing
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$2"
    done
  done
}
STAMP=$T/android-prep.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/pom.xml" "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ] \
   && [ -f "$T/resources.ap_" ] && [ -d "$T/generated-sources/r" ] && [ -d "$T/classes/androidx" ]; then
  echo "android-prep: up to date"; exit 0
fi
explode "$T/aars/main" "$T/classes"
explode "$T/aars/test" "$T/test-classes"
for c in "$T/classes" "$T/test-classes"; do   # jar-level leftovers that must not end up in our own output
  rm -rf "$c/META-INF/MANIFEST.MF" "$c/module-info.class" "$c/META-INF/versions"
done

# make library resources linkable by aapt v1 against the API 29 framework-res.apk
lib_res=(); for r in "$T"/aars/main/*/res; do [ -d "$r" ] && lib_res+=("$r"); done
python3 "$BASE/tools/sanitize-res.py" "$FW" "${lib_res[@]}" > "$T/sanitize-res.log"

OUT_R=$T/generated-sources/r
# "merged" manifest = app manifest + what androidx.compose.ui:ui-test-manifest would merge in under Gradle
# (ComponentActivity, needed by createComposeRule()/createAndroidComposeRule<ComponentActivity>())
mkdir -p "$T/merged-manifest"; MANIFEST=$T/merged-manifest/AndroidManifest.xml   # aapt insists on this file name
# and the components the libraries' manifests declare (services, providers, receivers, activities; meta-data
# of one component from several libraries, like Firebase's registrars, joined), as Gradle's manifest merger does
python3 - "$BASE/src/main/AndroidManifest.xml" "$MANIFEST" "$T"/aars/main/*/AndroidManifest.xml <<'PY'
import sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1]); ET.register_namespace('tools', 'http://schemas.android.com/tools')
app_file, out, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app_file); application = root.getroot().find('application'); pkg = root.getroot().get('package')
def full(name, lib_pkg): return lib_pkg + name if name.startswith('.') else name
have = {(e.tag, full(e.get(A + 'name'), pkg)): e for e in application}
ET.SubElement(application, 'activity', {A + 'name': 'androidx.activity.ComponentActivity', A + 'exported': 'true'})
for f in libs:
    lib = ET.parse(f).getroot(); la = lib.find('application')
    if la is None: continue
    for e in la:
        if e.tag not in ('activity', 'service', 'receiver', 'provider') or e.get('{http://schemas.android.com/tools}node') == 'remove': continue
        for x in e.iter():
            for k, v in x.attrib.items(): x.set(k, v.replace('${applicationId}', pkg))
        key = (e.tag, full(e.get(A + 'name'), lib.get('package')))
        e.set(A + 'name', key[1])
        if key in have:
            names = {c.get(A + 'name') for c in have[key]}
            have[key].extend(c for c in e if c.get(A + 'name') not in names)
        else:
            have[key] = e; application.append(e)
root.write(out, encoding='utf-8', xml_declaration=True)
PY
rm -rf "$OUT_R"; mkdir -p "$OUT_R"
res_args=(-S "$BASE/src/main/res")
pkgs=()
for m in "$T"/aars/main/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -I "$FW" \
  -J "$OUT_R" -F "$T/resources.ap_" --custom-package "$RPKG" \
  --extra-packages "$extra"
# androidx.core's compiled code reads R.styleable.ColorStateListItem_android_lStar: alias it to the app attr lStar
find "$OUT_R" -name R.java -exec sed -i -E 's#^([[:space:]]*)public static final int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar=\2;#' {} +
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$RPKG
PROPS
echo "android-prep: $(ls "$T"/aars/main/*.aar | wc -l) main AARs, $(ls "$T"/aars/test/*.aar 2>/dev/null | wc -l) test AARs, $(find "$OUT_R" -name R.java | wc -l) R.java, apk $(stat -c %s "$T/resources.ap_") bytes"
touch "$STAMP"
