#!/usr/bin/env bash
# Does, in the generate-sources phase, what the Android Gradle plugin would do before
# compiling, for a Maven build that Robolectric tests:
#   1. unzips every AAR that maven-dependency-plugin copied into target/aar/{main,all}
#      and puts its classes.jar (and libs/*.jar) into target/classes (main AARs)
#      or target/test-classes (test-only AARs);
#   2. compiles the app's res/ together with every AAR's res/ with aapt into
#      target/android/resources.ap_ (what Robolectric loads) and R.java for the app
#      package and, with --extra-packages, for every library package;
#   3. compiles those R.java files into target/classes, where kotlinc and javac find them.
# Needs: Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res
# unzip), a JDK (javac, javap). Run by Maven (exec-maven-plugin) from the project directory.
set -euo pipefail

APP_PACKAGE=${APP_PACKAGE:-tv.app1001.android}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
ANDROID_ALL=${1:?usage: android-res.sh PATH_TO_ANDROID_ALL_JAR}
T=target
A=$T/android

for tool in aapt unzip javac javap; do
  command -v $tool >/dev/null || { echo "android-res.sh: '$tool' is missing (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK is missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# library classes are unzipped into target/classes: when the set of AARs changes (a version
# bump), start from empty class folders so that no class of an old version stays behind
ls "$T"/aar/all/*.aar > "$T/aar/list.new"
if ! cmp -s "$T/aar/list.new" "$T/aar/list.txt"; then rm -rf "$T/classes" "$T/test-classes"; fi
mv "$T/aar/list.new" "$T/aar/list.txt"
rm -rf "$A"
mkdir -p "$A/aar" "$A/gen" "$A/fw-extra/res/values" "$T/classes" "$T/test-classes"

# the app's res/, copied so that the fix-ups below never touch src/
cp -r src/main/res "$A/app-res"
fix_res() { # aapt (v1) does not know the <id name="x"/> short form that aapt2 writes
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
}
fix_res "$A/app-res"

# ---- 1. unzip AARs, put their classes on the class path ----------------------------------
res_dirs=()
packages=()
for f in "$T"/aar/all/*.aar; do
  n=$(basename "$f" .aar)
  d=$A/aar/$n
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  if [ -e "$T/aar/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fix_res "$d/res"
    res_dirs+=(-S "$d/res")
  fi
done

# ---- 2a. framework resources newer than framework-res.apk (API 29) ------------------------
# Libraries use e.g. android:lStar (API 31); an app may use @android:color/system_accent1_100
# (API 31) in values-v31. aapt must know them; we give it a small extra "android" package that
# defines each missing one at its real id, read from android.R$<type> in android-all (the SDK
# Robolectric runs, whose real values are used at run time).
aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\).*/\1/p' | sort -u > "$A/fw-res.txt"
grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=|\?android:(attr/)?[A-Za-z0-9_]+|@android:[a-z]+/[A-Za-z0-9_.]+)' "$A/app-res" "$A"/aar/*/res 2>/dev/null \
  | sed -E 's#^name="android:([^"]+)"$#attr/\1#; s#^android:([^=]+)=$#attr/\1#; s#^\?android:(attr/)?#attr/#; s#^@android:##' \
  | sort -u > "$A/used-res.txt"
comm -23 "$A/used-res.txt" "$A/fw-res.txt" > "$A/missing-res.txt"
include=(-I "$FRAMEWORK")
if [ -s "$A/missing-res.txt" ]; then
  unzip -q -o "$ANDROID_ALL" 'android/R*.class' -d "$A/android-R"
  {
    echo '<resources>'
    while IFS=/ read -r type name; do
      field=${name//./_}
      id=$(javap -constants -cp "$A/android-R" "android.R\$$type" 2>/dev/null | sed -n "s/.* int $field = \([0-9]*\);/\1/p")
      if [ -z "$id" ]; then echo "android-res.sh: android:$type/$name is in no SDK: left to aapt" >&2; continue; fi
      case $type in
        attr)     echo "  <attr name=\"$name\"/>" ;;
        color)    echo "  <color name=\"$name\">#00000000</color>" ;;
        dimen)    echo "  <dimen name=\"$name\">0dp</dimen>" ;;
        string)   echo "  <string name=\"$name\"></string>" ;;
        integer)  echo "  <integer name=\"$name\">0</integer>" ;;
        bool)     echo "  <bool name=\"$name\">false</bool>" ;;
        drawable) echo "  <drawable name=\"$name\">#00000000</drawable>" ;;
        style)    echo "  <style name=\"$name\" parent=\"\"/>" ;;
        id)       echo "  <item type=\"id\" name=\"$name\"/>" ;;
        *) echo "android-res.sh: android:$type/$name: type not handled, left to aapt" >&2; continue ;;
      esac
      printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
      echo "$type/$name" >> "$A/added-res.txt"
    done < "$A/missing-res.txt"
    echo '</resources>'
  } > "$A/fw-extra/res/values/values.xml"
  echo '<manifest package="android"/>' > "$A/fw-extra/AndroidManifest.xml"
  aapt package -f -x -M "$A/fw-extra/AndroidManifest.xml" -S "$A/fw-extra/res" -F "$A/fw-extra.apk"
  include+=(-I "$A/fw-extra.apk")
  echo "android-res.sh: framework resources newer than API 29 added: $(tr '\n' ' ' < "$A/added-res.txt" 2>/dev/null)"
fi

# ---- 2b. aapt: resources.ap_ and R.java ---------------------------------------------------
# packages whose R.java the sources hold keep those ids: aapt writes no R for them
own_r=$(find src/main/java -name R.java | sed 's#^src/main/java/##; s#/R\.java$##; s#/#.#g')
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$APP_PACKAGE" | grep -vxF "$own_r" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# the app's res/ first: the first -S wins where two define the same resource
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S "$A/app-res" "${res_dirs[@]}" "${assets[@]}" \
  "${include[@]}" --extra-packages "$extra" \
  -J "$A/gen" -F "$A/resources.ap_" 2> "$A/aapt.log" || { cat "$A/aapt.log" >&2; exit 1; }
grep -v -e '^ResourceType W' -e '^$' "$A/aapt.log" >&2 || true

# ---- 3. compile the R classes -------------------------------------------------------------
find "$A/gen" -name R.java > "$A/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$A/r-sources.txt"
echo "android-res.sh: $(ls "$T"/aar/all/*.aar | wc -l) AARs, $((${#res_dirs[@]} / 2)) res/ folders, $(wc -l < "$A/r-sources.txt") R classes, $A/resources.ap_ ($(du -k "$A/resources.ap_" | cut -f1) KiB)"
