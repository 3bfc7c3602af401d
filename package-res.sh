#!/usr/bin/env bash
# Packs src/main/res and src/main/assets into <target>/resources.ap_ with Debian's aapt.
# R.java stays as it is: the ids it holds are pinned through a public.xml generated from it
# for every resource that res/ defines (ids are all defined through a generated ids.xml).
set -euo pipefail
cd "$(dirname "$0")"
target=${1:-target}
res=$target/res
rjava=src/main/java/com/melretia/education/R.java
rm -rf "$res" && mkdir -p "$target" && cp -r src/main/res "$res"

# type name value, for each entry of R.java
awk '/public static final class/ { type = $5 }
     /public static final int [A-Za-z_0-9]+ = [0-9]+;/ && type != "styleable" {
       sub(";", "", $7); printf "%s %s %s\n", type, $5, $7 }' "$rjava" > "$target/r.txt"

# names res/ defines, as "type name"
{
  for d in "$res"/*/; do
    t=$(basename "$d"); t=${t%%-*}
    [ "$t" = values ] && continue
    for f in "$d"*; do n=$(basename "$f"); echo "$t ${n%%.*}"; done
  done
  cat "$res"/values*/*.xml | tr '\n' ' ' | grep -oE '<(string|color|dimen|style|string-array|integer-array|array|attr|bool|integer|declare-styleable|item type="[a-z]+")[^>]* name="[^"]+"' |
    sed -E 's/<(string-array|integer-array)/<array/; s/<item type="([a-z]+)"/<\1/' |
    sed -E 's/^<([a-z-]+).* name="([^"]+)"/\1 \2/'
} | sort -u > "$target/defined.txt"

{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '$1 == "id" { printf "    <item type=\"id\" name=\"%s\"/>\n", $2 }' "$target/r.txt"
  awk 'NR == FNR { def[$1 " " $2] = 1; next }
       $1 == "id" || def[$1 " " $2] { printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, $3 }' \
    "$target/defined.txt" "$target/r.txt"
  echo '</resources>'
} > "$res/values/public.xml"

aapt package -f -M src/main/AndroidManifest.xml -S "$res" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
