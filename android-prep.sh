#!/usr/bin/env bash
# Prepares an Android build for Maven: the sources to compile (src/main/java less the pom's excludes),
# the AARs' classes on the class path, R classes made by Debian's aapt, and Robolectric's test config.
# Usage: android-prep.sh BASEDIR TARGET FRAMEWORK_RES_APK "EXCLUDES (one path a line, relative to src/main/java)"
set -euo pipefail
base=$1; target=$2; framework=$3; excludes=${4:-}
mkdir -p "$target"
cd "$base"

# 1. Sources: src/main/java without the files that don't compile yet.
src="$target/main-src"
rm -rf "$src"; mkdir -p "$src"
printf '%s\n' "$excludes" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' > "$target/excludes.txt" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | grep -vxF -f "$target/excludes.txt" \
  | tar -cf - -T -) | (cd "$src" && tar -xf -)

# 2. AARs: classes onto the class path, resources kept for aapt.
aar="$target/aar"
stamp="$target/aar.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aar-files" "$target/aar-files-test" -newer "$stamp" -name '*.aar' 2>/dev/null)" ]; then
  rm -rf "$aar"; mkdir -p "$aar" "$target/classes" "$target/test-classes"
  for f in "$target"/aar-files/*.aar; do
    n=$(basename "$f" .aar); mkdir -p "$aar/$n"; unzip -q -o "$f" -d "$aar/$n"
    for j in "$aar/$n/classes.jar" "$aar/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$target/classes" -x 'META-INF/*'
    done
  done
  for f in "$target"/aar-files-test/*.aar; do
    n=$(basename "$f" .aar); [ -d "$aar/$n" ] && continue
    mkdir -p "$target/aar-test/$n"; unzip -q -o "$f" -d "$target/aar-test/$n"
    for j in "$target/aar-test/$n/classes.jar" "$target/aar-test/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$target/test-classes" -x 'META-INF/*'
    done
  done
  # aapt v1 can't read some AAPT2-era resources: rewrite them.
  if [ "${FIX_RES:-1}" = 1 ]; then
    find "$aar" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[^/]*/>##g' \
      -e 's#[[:space:]]android:lStar="[^"]*"##g'
    find "$aar" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  fi
  touch "$stamp"
fi

# 3. R: one aapt run over the app's resources and every AAR's.
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
args=()
for d in "$aar"/*/res; do [ -d "$d" ] && args+=(-S "$d"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${args[@]}" "${assets[@]}" -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$target"

# 4. R for each library package, with its symbols at the merged values.
for d in "$aar"/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.velnevio.nagc2018 ] || continue
  out="$gen/$(echo "$pkg" | tr . /)/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { t = $2; n = $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); merged[t " " n] = v; kind[t " " n] = $1; next }
    { seen[$2 " " $3] = 1; libkind[$2 " " $3] = $1 }
    END {
      if (("styleable ColorStateListItem_lStar") in merged && !(("styleable ColorStateListItem_android_lStar") in merged)) {
        merged["styleable ColorStateListItem_android_lStar"] = merged["styleable ColorStateListItem_lStar"]
        kind["styleable ColorStateListItem_android_lStar"] = "int"
        seen["styleable ColorStateListItem_android_lStar"] = 1
      }
      print "package " pkg ";"; print "public final class R {"
      for (k in seen) { split(k, p, " "); types[p[1]] = 1 }
      for (t in types) {
        print "  public static final class " t " {"
        for (k in seen) {
          split(k, p, " "); if (p[1] != t) continue
          if (k in merged) print "    public static final " kind[k] " " p[2] " = " merged[k] ";"
          else if (libkind[k] == "int") print "    public static final int " p[2] " = 0;"
        }
        print "  }"
      }
      print "}"
    }' "$target/R.txt" "$d/R.txt" > "$out"
done

# 5. Robolectric reads the merged manifest and the resource APK from here.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.velnevio.nagc2018
EOF
