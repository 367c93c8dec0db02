#!/usr/bin/env bash
# Runs inside `mvn generate-sources` (exec-maven-plugin), after maven-dependency-plugin has copied
# every AAR to target/aar-files/.  Needs Debian packages: aapt android-framework-res unzip (and perl, always there).
#   $1 project base dir   $2 build dir (target)   $3 app package (R package)
#   $4 the app's other packages that get an R class of the whole table (space separated)
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=$3; EXTRA_PKGS=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAR_FILES=$TARGET/aar-files
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
AP=$TARGET/aapt/resources.ap_
CFG_DIR=$TARGET/generated-test-resources/aapt/com/android/tools

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$AARS" && mkdir -p "$GEN" "$AARS" "$CLASSES" "$(dirname "$AP")" "$CFG_DIR"

shopt -s nullglob
for f in "$AAR_FILES"/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "$AARS/$n"
done
# Newer AARs are written for aapt2; make two of its idioms readable by aapt1:
#  <id name="x"/>                           -> <item type="id" name="x"/>
#  <attr format="dimension" name="android:translationX"/> (inside declare-styleable) -> <attr name="android:translationX"/>
for x in "$AARS"/*/res/values*/*.xml; do
  perl -pi -e 's/<id(\s+name=)/<item type="id"$1/g;
               s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)/$1$2/g;
               s/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g' "$x"
done

res_args=(-S "$BASE/src/main/res")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
declare -A lib_rtxt=()   # library package -> its R.txt file(s)
for d in "$AARS"/*/; do
  d=${d%/}
  # classes.jar and libs/*.jar of the AAR -> target/classes (on compile and test class paths)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    unzip -qo "$j" -d "$CLASSES"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then
    lib_rtxt[$p]="${lib_rtxt[$p]:-} $d/R.txt"
  fi
done
# keep META-INF/*.kotlin_module (kotlinc needs them for top-level functions), drop what would clash
rm -rf "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/META-INF/versions" "$CLASSES/module-info.class"

# -S: first directory wins; the libraries are overlays (--auto-add-overlay adds what the app lacks).
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$TARGET/aapt" \
  -F "$AP"

# R class of each library package: only the symbols in its own R.txt, with the ids aapt just gave
# (aapt1's --extra-packages would do too, but writes the whole table into every package: 44 MB of R.java)
for p in "${!lib_rtxt[@]}"; do
  out="$GEN/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  { echo "package $p;"; echo "public final class R {"
    sort -u ${lib_rtxt[$p]} | sort -k2,2 -s | awk '
      FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
      !(($2 " " $3) in id) { next }
      $2 != cur { if (cur != "") print "  }"; print "  public static final class " $2 " {"; cur = $2 }
      { print "    public static final " $1 " " $3 " = " id[$2 " " $3] ";" }
      END { if (cur != "") print "  }" }' "$TARGET/aapt/R.txt" -
    echo "}"; } > "$out"
done

# the app's own other packages read the same table: a copy of the app's R under each package name
for p in $EXTRA_PKGS; do
  out="$GEN/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  sed "s/^package $APP_PKG;/package $p;/" "$GEN/${APP_PKG//.//}/R.java" > "$out"
done

cat > "$CFG_DIR/test_config.properties" <<CFG
android_resource_apk=$AP
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
CFG
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG and ${#lib_rtxt[@]} library packages -> $GEN"
