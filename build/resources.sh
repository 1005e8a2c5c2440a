#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts each AAR's classes on the class path and
# links the app's resources with the AARs' into target/youcheng.ap_ and the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
res_args=()
packages=com.meltarix.android.bendidaogou:ru.truba.touchgallery:android.support.v4
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  # test-only AARs (brought by Robolectric) go on the test class path
  case "$name" in *monitor-*|*espresso-*|*runner-[0-9]*|*ext-junit-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/youcheng.ap_ --extra-packages "$packages"
# compile-only framework classes without the methods the SDK hides (see build/strip_hidden.py)
python3 build/strip_hidden.py "$1" $T/android-compat
