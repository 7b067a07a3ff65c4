#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes into target/classes and links
# src/main/res with the AARs' res by Debian's aapt2 into target/resources.ap_ and R.java.
set -euo pipefail
t=target
rm -rf $t/aar $t/flat $t/generated-sources/r
mkdir -p $t/aar $t/flat $t/classes $t/assets $t/generated-sources/r
packages=(); libs=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar); dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $t/classes; fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
        libs+=(-R "$t/flat/$name.zip")
    fi
done
rm -rf $t/classes/META-INF
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --min-sdk-version 21 --target-sdk-version 29 --auto-add-overlay --no-version-vectors \
    --java $t/generated-sources/r --custom-package com.ixralio.Walkthrough_Sirenhead_Guide_Tips \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $t/resources.ap_ "${libs[@]}" -R $t/flat/app.zip
