#!/usr/bin/env bash
# Puts the classes of the AARs copied by maven-dependency-plugin onto the class paths, and has
# Debian's aapt make R.java (for the app and every library package) and the binary resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-res" "$t/aar-test" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/aar-test" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # aar, folder to unzip it to, classes folder
    local d="$2/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$3"
    done
    return 0
}
for a in "$t"/aars/main/*.aar; do unpack "$a" "$t/aar-res" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do unpack "$a" "$t/aar-test" "$t/test-classes"; done

res=() packages=()
for d in "$t"/aar-res/*; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
