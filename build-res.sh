#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:build-classpath
# wrote target/aars-main.txt and target/aars-all.txt (':'-separated .aar paths, Maven's order).
#  1. unzip every AAR into target/aars/<name>/
#  2. put the classes of compile-scope AARs (classes.jar + libs/*.jar) into target/classes,
#     those of test-only AARs into target/test-classes
#  3. aapt (v1): R.java for the app package and for each AAR package whose R.txt is not empty,
#     and target/resources.ap_ (compiled resources + manifest) for Robolectric
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)

command -v aapt >/dev/null || { echo "build-res.sh: aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "build-res.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(split "$OUT/aars-main.txt")
mapfile -t ALL < <(split "$OUT/aars-all.txt")

mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

unpack() {  # $1 = .aar path -> prints the directory it was unzipped into
  local aar=$1 dir
  dir="$OUT/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # aapt v1 takes <attr name="android:x" format="..."/> inside a declare-styleable
    # (constraintlayout 2.x has them) for a second definition of android:x: drop the format
    find "$dir/res" -path '*/values*/*.xml' -type f 2>/dev/null | xargs -r sed -i -E \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  fi
  echo "$dir"
}
classes_into() {  # $1 = unzipped AAR dir, $2 = class output dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d "$2" >/dev/null 2>&1 || [ $? -eq 11 ]  # 11: nothing to exclude
  done
}

# aapt v1 knows no res/navigation/: stage the app's res, move navigation graphs to xml/,
# point @navigation/ references at @xml/, and add R.navigation aliases after aapt ran.
STAGE="$OUT/res-app"
rm -rf "$STAGE"; cp -r "$BASE/src/main/res" "$STAGE"
NAV_NAMES=()
for nd in "$STAGE"/navigation*; do
  [ -d "$nd" ] || continue
  xd="$STAGE/xml${nd#"$STAGE"/navigation}"
  mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    n=$(basename "$f" .xml)
    [ -e "$xd/$n.xml" ] && { echo "build-res.sh: xml/$n.xml and navigation/$n.xml clash" >&2; exit 1; }
    mv "$f" "$xd/"; NAV_NAMES+=("$n")
  done
  rmdir "$nd"
done
if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  grep -rl '@navigation/' "$STAGE" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi

RES_ARGS=(-S "$STAGE")
PKGS=()
declare -A IS_MAIN=()
for aar in "${MAIN[@]}"; do
  IS_MAIN["$aar"]=1
  dir=$(unpack "$aar")
  classes_into "$dir" "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  # an R class only for AARs whose code uses one: an empty R.txt means it uses none
  if [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ]; then continue; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done
for aar in "${ALL[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$(unpack "$aar")
  classes_into "$dir" "$OUT/test-classes"
done

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
echo "build-res.sh: aapt: app res + $(( ${#RES_ARGS[@]} / 2 - 1 )) AAR res dirs, R for $APP_PKG + ${#PKGS[@]} AAR packages"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"

# R.navigation.<graph> = R.xml.<graph>, so code written for res/navigation/ compiles unchanged
if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  R_JAVA="$OUT/generated-sources/r/${APP_PKG//.//}/R.java"
  ALIASES=$(for n in $(printf '%s\n' "${NAV_NAMES[@]}" | sort -u); do
    v=$(awk -v n="$n" '/public static final class xml /{x=1} x && $0 ~ "int "n"=" {sub(/.*=/,""); sub(/;.*/,""); print; exit}' "$R_JAVA")
    echo "        public static final int $n=$v;"
  done)
  awk -v a="$ALIASES" '{l[NR]=$0} /^}/{last=NR} END{for(i=1;i<=NR;i++){if(i==last){print "    public static final class navigation {"; print a; print "    }"} print l[i]}}' "$R_JAVA" > "$R_JAVA.tmp"
  mv "$R_JAVA.tmp" "$R_JAVA"
fi
