#!/usr/bin/env bash
# Makes the backend stand-in's TLS key (server.p12) and the trust store that holds its certificate
# (trust.p12) in the folder given, once: a self-signed certificate for every name in ./hosts.
set -euo pipefail
out=$1
here=$(dirname "$0")
[ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
san=$(awk '!/^#/ && NF { printf "%sdns:%s", sep, $2; sep = "," }' "$here/hosts")
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
  -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias backend -keystore "$out/server.p12" -storepass changeit -file "$out/backend.cer"
keytool -importcert -noprompt -alias backend -file "$out/backend.cer" -keystore "$out/trust.p12" \
  -storetype PKCS12 -storepass changeit
