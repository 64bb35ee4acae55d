#!/usr/bin/env bash
# Unpacks the AAR libraries into the class folders, fixes their resources for Debian's aapt (v1)
# and runs aapt once: R classes for the app and every library package, plus the resource apk
# that Robolectric loads. Called by Maven (exec-maven-plugin, generate-sources).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.normerio.radio.espana
EXTRA_PACKAGES="com.google.android.ads.nativetemplates five.star.me"
GEN=$T/generated-sources/aapt
LIBS=$T/aar
STAMP=$T/aapt.stamp

# nothing changed since the last run: keep what is there
if [ -f "$STAMP" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets pom.xml build/aapt.sh -newer "$STAMP" 2>/dev/null | head -1)" ]; then
    exit 0
fi

mkdir -p $T/classes $T/test-classes $GEN $LIBS
main_aars=$(tr ':' '\n' < $T/aars-main.txt | sort -u)
test_only=$(comm -13 <(echo "$main_aars") <(tr ':' '\n' < $T/aars-test.txt | sort -u))

unpack() { # aar, class folder
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$LIBS/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
    return 0
}

res_args=(-S src/main/res)
packages=""
for aar in $main_aars; do
    [ -n "$aar" ] || continue
    unpack "$aar" $T/classes
    dir=$LIBS/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        perl build/fixres.pl "$dir/res"
        res_args+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages="$packages $pkg"
    fi
done
for aar in $test_only; do
    [ -n "$aar" ] && unpack "$aar" $T/test-classes
done

# R for the app, then the same ids under each library package and the extra packages the code imports
rm -rf $GEN; mkdir -p $GEN
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I $FRAMEWORK -J $GEN -F $T/app-resources.ap_
app_r=$GEN/${APP_PACKAGE//.//}/R.java
for pkg in $packages $EXTRA_PACKAGES; do
    [ "$pkg" = "$APP_PACKAGE" ] && continue
    out=$GEN/${pkg//.//}
    mkdir -p "$out"
    sed "s/^package $APP_PACKAGE;/package $pkg;/" "$app_r" > "$out/R.java"
done
touch $STAMP
