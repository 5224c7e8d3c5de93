#!/usr/bin/env bash
# Build step run by the pom in generate-sources (after maven-dependency-plugin has listed every AAR
# of the build in BUILD/aar-list.txt):
#  1. unpacks each AAR under BUILD/aars, merges their classes.jar (and libs/*.jar) into BUILD/aar-classes
#     and starts the classes folder afresh as a copy of it: that folder is on the class path of javac,
#     kotlinc and surefire (Maven puts no AAR on a class path);
#  2. runs aapt once: R.java for com.zennotro.doctor and, the same R, for com.zennotro.doctor.commons
#     and every AAR's package; a resource apk with the app's and the AARs' resources and assets;
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
# Usage: prepare-res.sh BASEDIR BUILD_DIR CLASSES_DIR
set -euo pipefail
BASE=$1
BUILD=$2
CLASSES=$3

APP_PKG=com.zennotro.doctor
# Packages whose R stands in src/main/java (first commit): aapt must not write another one.
OWN_R_PKGS=" com.umeng.message.push com.umeng.socialize.core "
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets

AARS=$BUILD/aars
GEN=$BUILD/generated-sources/aapt/r
OUT=$BUILD/res-out
CONF=$BUILD/test-config/com/android/tools

command -v aapt >/dev/null || { echo "prepare-res: aapt is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "prepare-res: $FRAMEWORK_RES is missing (apt-get install android-framework-res)" >&2; exit 1; }

AAR_CLASSES=$BUILD/aar-classes
mkdir -p "$AAR_CLASSES" "$BUILD/empty-sourcepath" "$AARS" "$CONF"

# AAR resources come from a newer aapt2; rewrite the few forms this aapt (v1) rejects:
# <id name="x"/> -> <item type="id" name="x"/>; a format on an android: attribute inside a styleable;
# a forward @id/ reference in a layout.
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
  '
  # a layout may name an id defined later (aapt2 allows it): @id/x -> @+id/x
  find "$1" -path '*/layout*/*.xml' -type f -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

# An AAR built against the old support library (android.support.v4.view, v7, design, annotation)
# gets its class references pointed at AndroidX (tools/Jetify.java), as Gradle's Jetifier does.
SUPPORT_REFS='android/support/(v4/(view|widget|content)/|v7/|design/|annotation/)'
merge_jars() {
  local j tmp
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    tmp=$(mktemp -d "$BUILD/jar.XXXXXX")
    unzip -qo "$j" -d "$tmp"
    if grep -rqaE "$SUPPORT_REFS" --include='*.class' "$tmp"; then
      java "$BASE/tools/Jetify.java" "$tmp"
    fi
    cp -r "$tmp/." "$AAR_CLASSES/"
    rm -rf "$tmp"
  done
}

# AARs of this build, as maven-dependency-plugin listed them (absolute paths in the local repository).
# Each is unpacked once into its own folder BUILD/aars/<group>/<file name>.
LIST=$BUILD/aar-list.txt
[ -f "$LIST" ] || { echo "prepare-res: $LIST is missing (run through Maven)" >&2; exit 1; }
AAR_DIRS=()
n=0
while read -r gav aar; do
  group=${gav%%:*}
  d=$AARS/$group/$(basename "$aar" .aar)
  AAR_DIRS+=("$d")
  stamp=$d/.unpacked
  # unpack again when the AAR or this step (this script, Jetify.java) is newer than the last unpack
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ] || [ "$0" -nt "$stamp" ] || [ "$BASE/tools/Jetify.java" -nt "$stamp" ]; then
    rm -rf "$d"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    fix_res "$d/res"
    # 1. classes: each AAR's classes.jar and libs/*.jar into the classes folder
    merge_jars "$d"
    touch "$stamp"
    n=$((n+1))
  elif [ ! -f "$AAR_CLASSES/.aars-merged" ] || [ "$stamp" -nt "$AAR_CLASSES/.aars-merged" ]; then
    merge_jars "$d"
    n=$((n+1))
  fi
done < <(grep -oE '^ *[^: ]+:[^: ]+:aar:[^ ]*/[^ ]+\.aar' "$LIST" | sed -E 's/^ *([^:]+:[^:]+):aar:[^/]*(\/.*\.aar)$/\1 \2/')
rm -f "$AAR_CLASSES"/module-info.class "$AAR_CLASSES"/META-INF/*.SF "$AAR_CLASSES"/META-INF/*.RSA "$AAR_CLASSES"/META-INF/*.DSA "$AAR_CLASSES"/META-INF/MANIFEST.MF
touch "$AAR_CLASSES/.aars-merged"
# The classes folder starts each build as the AAR classes alone: no class left from an earlier compile
# (of the whole tree, or of a part since taken out) can stand in for a source that is not in the build.
rm -rf "$CLASSES" "$BUILD/test-classes"
cp -a "$AAR_CLASSES" "$CLASSES"
echo "prepare-res: ${#AAR_DIRS[@]} AARs ($n merged now), their classes in $CLASSES"

# 2. aapt
pkgs=("$APP_PKG.commons")
res_args=()
if [ -d "$APP_RES" ] && [ -n "$(ls -A "$APP_RES" 2>/dev/null)" ]; then
  res_args+=(-S "$APP_RES")
fi
rm -rf "$OUT/assets"
mkdir -p "$OUT/assets"
for d in "${AAR_DIRS[@]}"; do
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ "$OWN_R_PKGS" != *" $p "* ]]; then
    pkgs+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then
    cp -r "$d/assets/." "$OUT/assets/"
  fi
done
# the app's own assets last: they win over an AAR's of the same name
if [ -d "$APP_ASSETS" ]; then
  cp -r "$APP_ASSETS/." "$OUT/assets/"
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# aapt runs again only when its inputs changed: the arguments, or a file under the manifest, the app's
# res/assets or this script newer than the last resource apk (adding or deleting a file touches its folder).
ARGS_NOW=$(printf '%s\n' "${res_args[@]}" "$extra")
if [ -f "$OUT/resources.ap_" ] && [ -f "$OUT/aapt-args.txt" ] && [ "$ARGS_NOW" = "$(cat "$OUT/aapt-args.txt")" ] \
   && [ -d "$GEN/com" ] \
   && [ -z "$(find "$MANIFEST" "$0" "$APP_RES" "$APP_ASSETS" -newer "$OUT/resources.ap_" 2>/dev/null | head -1)" ]; then
  echo "prepare-res: resources unchanged, R and $OUT/resources.ap_ kept"
else
rm -f "$OUT/aapt-args.txt"
rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$OUT/assets" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
echo "prepare-res: R for $APP_PKG and $(echo "$extra" | tr ':' '\n' | wc -l) more packages, resource apk $OUT/resources.ap_"
printf '%s\n' "$ARGS_NOW" > "$OUT/aapt-args.txt"
fi

# 3. Robolectric reads the app's manifest, resources and assets from here (binary mode)
cat > "$CONF/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
