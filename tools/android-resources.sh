#!/usr/bin/env bash
# Puts the AAR libraries that Maven copied to target/aars on the class path (their classes.jar and
# libs/*.jar unzipped into target/classes) and links the app's resources with theirs through aapt:
# R.java for the app and for each library goes to target/generated-sources/r, the linked
# resources to target/resources.ap_, which Robolectric reads. Argument: framework-res.apk.
set -euo pipefail
framework_res=$1
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res_dirs=()
# The analytics part uses its own R; androidx.cardview's R.java is committed.
packages=(at.rallevex.android.kontomanager.common.analytics)
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d target/classes
        fi
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 takes ids only as <item type="id">.
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name=|<item type="id" name=|g; s|</id>|</item>|g' || true
        res_dirs+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$package" ] && [ "$package" != androidx.cardview ]; then
        packages+=("$package")
    fi
done
extra_packages=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_dirs[@]}" -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$extra_packages"
