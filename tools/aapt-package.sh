#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources).
# usage: aapt-package.sh <basedir> <buildDir> <aapt> <framework-res.apk>
#
#  0. unzips the AARs that maven-dependency-plugin:copy-dependencies put in
#     target/aar-files/{main,test} into target/aars/<name> and target/aars-test/<name>,
#     patching their res/ for aapt v1;
#  1. puts the classes of every AAR (classes.jar + libs/*.jar) into target/classes
#     (main AARs) or target/test-classes (test-only AARs), so that kotlinc, javac and
#     surefire all see them;
#  2. runs aapt (v1) once over the merged resources: the app's src/main/res first
#     (highest priority), then each module's src/<module>/res, then every AAR's res/,
#     with --auto-add-overlay, producing
#       target/resources.ap_      binary resources + manifest, read by Robolectric
#       target/R.txt              all symbols with their final ids
#       target/generated-sources/r/<app package>/R.java and one full R per extra
#                                 package (modules: src/<module>/package.txt and the
#                                 lines of src/main/r-packages.txt)
#  3. writes one R.java per AAR package that has resources, holding only the symbols
#     of that AAR's R.txt, with the final ids from target/R.txt.
set -euo pipefail
BASE=$1; T=$2; AAPT=$3; FW=$4
AARS=$T/aars; AARS_TEST=$T/aars-test; GEN=$T/generated-sources/r; STAMP=$T/aapt.stamp
mkdir -p "$T/classes" "$T/test-classes"

# ---- skip everything when no input changed since the last run (keeps incremental builds fast)
if [ -f "$STAMP" ] && [ -f "$T/resources.ap_" ] && [ -d "$GEN" ] && [ -f "$T/classes/.aar-classes" ] \
   && [ -z "$(find "$T/aar-files" "$BASE/src" "$0" -newer "$STAMP" \
              \( -path "$BASE/src/test" -prune -o -print \) 2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"; exit 0
fi

# aapt v1 (Android 10) does not understand some things newer AGP/aapt2 accept:
#   <id name="x"/>                               -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/>  (re-declaring a framework attr in a
#        declare-styleable: "Attribute android:alpha has already been defined") -> drop format
#   "@id/x" where x is only declared (@+id/x) further down the file -> "@+id/x"
patch_res() {  # <res dir>
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$1" -type f -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -E \
    -e 's#="@id/#="@+id/#g'
}

unzip_aars() {  # <dir of .aar files> <destination>
  local f n
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ ! -d "$2/$n" ] || [ "$f" -nt "$2/$n" ]; then
      rm -rf "${2:?}/$n"; mkdir -p "$2/$n"; unzip -qo "$f" -d "$2/$n"
      patch_res "$2/$n/res"
    fi
  done
}
unzip_aars "$T/aar-files/main" "$AARS"
unzip_aars "$T/aar-files/test" "$AARS_TEST"

unpack_classes() {  # <dir of unpacked AARs> <destination>
  [ -d "$1" ] || return 0
  local a j
  for a in "$1"/*/; do
    for j in "$a"classes.jar "$a"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; fi
    done
  done
  touch "$2/.aar-classes"
}
unpack_classes "$AARS" "$T/classes"
unpack_classes "$AARS_TEST" "$T/test-classes"

# ---- the project's own res dirs are copied to target/res-src/<name> and patched like the AARs'
STAGE=$T/res-src; rm -rf "$STAGE"; mkdir -p "$STAGE"
stage() { mkdir -p "$STAGE/$2"; cp -R "$1/." "$STAGE/$2/"; patch_res "$STAGE/$2"; }
RES=(); MODPKGS=()
if [ -d "$BASE/src/main/res" ]; then stage "$BASE/src/main/res" main; RES+=(-S "$STAGE/main"); fi
for m in "$BASE"/src/*/; do          # modules: src/<module>/res + src/<module>/package.txt
  if [ -d "$m/res" ] && [ -f "$m/package.txt" ]; then
    mn=$(basename "$m"); stage "$m/res" "$mn"
    RES+=(-S "$STAGE/$mn"); MODPKGS+=("$(tr -d ' \n\r' < "$m/package.txt")")
  fi
done
if [ -f "$BASE/src/main/r-packages.txt" ]; then  # more packages that get the app's full R
  while read -r p; do p=${p%%#*}; p=$(echo "$p" | tr -d ' \r'); [ -n "$p" ] && MODPKGS+=("$p"); done \
    < "$BASE/src/main/r-packages.txt"
fi
LIBS=()   # "<package> <R.txt>" of AARs that own resources
for a in "$AARS"/*/; do
  [ -d "${a}res" ] && [ -n "$(ls -A "${a}res")" ] || continue
  RES+=(-S "${a}res")
  if [ -s "${a}R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${a}AndroidManifest.xml" | head -1)
    [ -n "$p" ] && LIBS+=("$p ${a}R.txt")
  fi
done
# assets: the AARs' first, then the app's (app files win); one -A dir
ASSETS=(); AS=$T/assets-merged; rm -rf "$AS"
for d in "$AARS"/*/assets "$BASE/src/main/assets"; do
  if [ -d "$d" ]; then mkdir -p "$AS"; cp -R "$d/." "$AS/"; fi
done
[ -d "$AS" ] && ASSETS=(-A "$AS")
EXTRA=()
[ ${#MODPKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${MODPKGS[*]}")")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES[@]}" "${ASSETS[@]}" "${EXTRA[@]}" \
  -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"

# ---- one R per library package: only that library's symbols, with the final ids
gen_lib_r() {  # <package> <library R.txt>
  local dir="$GEN/$(echo "$1" | tr . /)"
  [ -f "$dir/R.java" ] && return 0    # the app or a module already has this package
  mkdir -p "$dir"
  awk -v pkg="$1" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); ty[k] = $1; val[k] = v; next }
    { k = $2 " " $3
      if (k in seen) next
      if (!(k in val)) { missing++; next }
      seen[k] = 1; t = $2
      if (!(t in body)) order[++n] = t
      body[t] = body[t] "    public static final " (ty[k] == "int[]" ? "int[] " : "int ") $3 " = " val[k] ";\n" }
    END {
      print "/* Generated by tools/aapt-package.sh from the library R.txt, with the app resource ids. */"
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= n; i++) { print "  public static final class " order[i] " {\n    private " order[i] "() {}"; printf "%s", body[order[i]]; print "  }" }
      print "}"
      if (missing) print "aapt: " pkg ": " missing " symbols of its R.txt not in the app" > "/dev/stderr"
    }' "$T/R.txt" "$2" > "$dir/R.java"
}
for l in "${LIBS[@]}"; do gen_lib_r ${l% *} "${l#* }"; done
touch "$STAMP"
echo "aapt: $(( ${#RES[@]} / 2 )) res dirs; full R: $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1) ${MODPKGS[*]}; library R: ${#LIBS[@]}"
