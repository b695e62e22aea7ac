#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources, after dependency:copy-dependencies (initialize) has put every AAR in
#   BUILD_DIR/aars/<scope>/<groupId>.<artifactId>-<version>.aar      (scope = compile | test)
# It does what the Android Gradle plugin would do for a unit-test build:
#   0. unzip each AAR to BUILD_DIR/aar/<scope>/<name>/
#   1. AAR classes.jar (+ libs/*.jar) -> BUILD_DIR/classes   (test-scope AARs, e.g. androidx.test:monitor -> test-classes)
#   2. app res (src/main/res, stubs/res) and AAR res copied to BUILD_DIR/aar-res/ with the aapt-v1 fixes applied
#   3. aapt v1: R.java for the app, every library package and EXTRA_PACKAGES -> BUILD_DIR/generated-sources/r,
#      binary resources + src/main/assets -> BUILD_DIR/resources.ap_
#   4. BUILD_DIR/test-classes/com/android/tools/test_config.properties (tells Robolectric where they are)
#   5. gcc: stubs/c/*.c -> BUILD_DIR/native/libNativeImageProcessor.so (JNI stand-in, System.loadLibrary("NativeImageProcessor"))
# usage: android-build.sh BASEDIR BUILD_DIR APP_PACKAGE JAVA_HOME [EXTRA_PACKAGES, colon-separated]
set -euo pipefail
shopt -s nullglob
BASE=$1 T=$2 PKG=$3 JHOME=${4:-${JAVA_HOME:-}} EXTRA=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/r AARRES=$T/aar-res STAMP=$T/android-build.stamp
TC=$T/test-classes/com/android/tools/test_config.properties
APP_RES=("$BASE/src/main/res" "$BASE/stubs/res")   # -S order = precedence: the app's own res first

# Skip when nothing changed since the last run (pom, manifest, res, assets, C sources, this script) and the outputs exist.
# BUILD_DIR/aars is removed after each run, so dependency:copy-dependencies re-copies only the current AAR versions.
if [[ -f $STAMP && -f $T/resources.ap_ && -d $GEN && -d $T/classes/androidx && -f $TC && -z $(find "$BASE/pom.xml" \
      "$BASE/android-build.sh" "$MANIFEST" "${APP_RES[@]}" "$BASE/src/main/assets" "$BASE/stubs/c" -newer "$STAMP" \
      2>/dev/null | head -1) ]]; then
  rm -rf "$T/aars"; exit 0
fi

fix_res() {  # aapt v1 fixes, in place, on a copied res dir
  local r=$1
  # (d) aapt v1 (API 29 framework) cannot compile -v31+ qualified resources: drop them
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9]|[1-9][0-9][0-9])(-.*)?' -exec rm -rf {} +
  # (a) <attr format=".." name="android:X"/> inside declare-styleable: aapt v1 rejects redefining the format of android: attrs
  # (c) material's <dimen name="x">30%</dimen> -> fraction item
  # (e) <id name="x"/> (lifecycle-runtime, savedstate, ...): "Found tag id where item is expected" -> <item type="id" name="x"/>
  find "$r" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[a-z|]+" name="android:/<attr name="android:/g' \
      -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # (b) forward references to ids in layouts: @id/ -> @+id/
  find "$r" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# BUILD_DIR/classes is rebuilt from scratch (javac and kotlinc recompile everything anyway once R.java is regenerated),
# so classes of an AAR version that is no longer used do not linger.
rm -rf "$GEN" "$AARRES" "$T/aar" "$T/classes"; mkdir -p "$GEN" "$AARRES" "$T/classes" "$T/test-classes"
sargs=() pkgs=()
# the app's res dirs get the same fixes (forward @id/ refs are fine for aapt2, not for aapt v1); absent or empty ones are left out
i=0
for res in "${APP_RES[@]}"; do
  if [[ -d $res && -n $(ls -A "$res") ]]; then
    cp -r "$res" "$AARRES/$i-app" && fix_res "$AARRES/$i-app" && sargs+=(-S "$AARRES/$i-app")
  fi
  i=$((i + 1))
done
# No resource is defined by two of these AARs, so alphabetical order is fine;
# a library that overrides another's resource would have to come before it.
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); name=$(basename "$aar" .aar); dir=$T/aar/$scope/$name
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  dest=$T/classes; [[ $scope == test ]] && dest=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [[ -f $jar ]]; then unzip -qo "$jar" -d "$dest"; fi   # keeps META-INF/*.kotlin_module (kotlinc needs them)
  done
  [[ $scope == test ]] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
    cp -r "$dir/res" "$AARRES/$name" && fix_res "$AARRES/$name"
    sargs+=(-S "$AARRES/$name") pkgs+=("$pkg")
  elif [[ -f $dir/classes.jar && $(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\\$") -gt 0 ]]; then
    pkgs+=("$pkg")   # no res of its own, but its bytecode reads dependency resources through its own R class
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" ${EXTRA//:/ } | grep -vx "$PKG" | sort -u | paste -sd: -)

assets=(); [[ -d $BASE/src/main/assets ]] && assets=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" "${sargs[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_"

mkdir -p "$(dirname "$TC")"
cat > "$TC" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS

rm -rf "$T/native"
if compgen -G "$BASE/stubs/c/*.c" > /dev/null; then
  mkdir -p "$T/native"
  gcc -shared -fPIC -O2 -I"$JHOME/include" -I"$JHOME/include/linux" -o "$T/native/libNativeImageProcessor.so" "$BASE"/stubs/c/*.c
fi
rm -rf "$T/aars"
touch "$STAMP"
