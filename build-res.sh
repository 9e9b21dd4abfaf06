#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, runs Debian's aapt over the app's and
# the AARs' res (making R and the resources apk Robolectric loads), puts the AARs' classes on the
# class path, and makes the server stand-in's hosts file and certificate (settings for the tests).
set -euo pipefail
target=$1; framework=$2; repo=$3
base=$(cd "$(dirname "$0")" && pwd)
aars=$target/aars; ex=$target/aar-unpacked
rm -rf "$ex"; mkdir -p "$ex" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
resargs=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$ex/$name
  unzip -q -o "$aar" -d "$dir"
  # Robolectric's own AAR (androidx.test monitor) goes only on the test class path.
  out=$target/classes; [[ $name == monitor-* ]] && out=$target/test-aar-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$target/classes/META-INF" "$target/test-aar-classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
# The stand-in's names and certificate: the tests' JVM reads these through -Djdk.net.hosts.file and
# javax.net.ssl.trustStore.
printf '127.0.0.1 localhost api-host.example scenes.example tts-cache.example\n' > "$target/hosts"
if [ ! -f "$target/standin.jks" ]; then
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -storepass standin -keypass standin \
    -dname CN=scenes.example -ext SAN=dns:scenes.example,dns:tts-cache.example,dns:api-host.example,ip:127.0.0.1 \
    -keystore "$target/standin.jks" >/dev/null 2>&1
fi
