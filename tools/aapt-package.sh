#!/bin/sh
# Unpacks every AAR in AAR_DIR (and TEST_AAR_DIR) into a folder of the same name, then links
# APP_RES, the generated PUBLIC_RES (values/public.xml) and the res/ of every main AAR into one
# resource APK, and writes R.java for the app package and for each AAR's package (--extra-packages).
# usage: aapt-package.sh JAR AAPT FRAMEWORK_RES MANIFEST APP_RES PUBLIC_RES ASSETS AAR_DIR TEST_AAR_DIR R_OUT APK_OUT
set -eu
jar=$1 aapt=$2 framework=$3 manifest=$4 appres=$5 publicres=$6 assets=$7 aars=$8 testaars=$9 rout=${10} apk=${11}
for f in "$aars"/*.aar "$testaars"/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$jar" xf "$f")
  # aapt 1 does not know the <id name=".."/> shorthand of newer AARs
  [ -d "$d/res/values" ] && sed -i 's|<id name="\([^"]*\)"[^/>]*/>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml
done
set -- -S "$appres" -S "$publicres"
[ -d "$assets" ] && set -- -A "$assets" "$@"
pkgs=
for aar in "$aars"/*/; do
  [ -d "$aar/res" ] && set -- "$@" -S "$aar/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
done
rm -rf "$rout" && mkdir -p "$rout"
exec "$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" "$@" -I "$framework" \
  -J "$rout" --extra-packages "$pkgs" -F "$apk"
