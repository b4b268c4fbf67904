#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Needs bash, unzip, aapt (v1).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. extracts their classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. links app + library resources with aapt v1 against framework-res.apk (API 29) into
#     target/resources.ap_ and writes R.java for the app package and every library package
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASEDIR=$1                  # ${project.basedir}
BUILD=$2                    # ${project.build.directory}
APP_PACKAGE=$3              # R package of the app (manifest package)
FRAMEWORK_RES=${4:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AAR=$BUILD/aar ; GEN=$BUILD/generated-sources/r
rm -rf "$AAR" "$GEN"; mkdir -p "$AAR" "$GEN" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

unpack() { # $1 = main|test, $2 = class output dir
  local f n d j
  for f in "$BUILD/aar-files/$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$AAR/$1/$n
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack main "$BUILD/classes"
unpack test "$BUILD/test-classes"


# resource dirs: the app first (aapt v1: first match wins), then libraries;
# --extra-packages: every library whose R.txt is non-empty gets its own copy of R
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for d in "$AAR"/main/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" --custom-package "$APP_PACKAGE" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$BUILD/resources.ap_"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res: $(ls "$AAR/main" | wc -l) main AARs, $(ls "$AAR/test" 2>/dev/null | wc -l) test AARs, R for $APP_PACKAGE + ${#PKGS[@]} library packages"
