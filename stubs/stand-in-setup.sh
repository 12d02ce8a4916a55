#!/usr/bin/env bash
# Makes what points the app's hosts at the stand-in server (stubs/com/velnevio/stubs/StandInServer.java):
#   OUT/hosts          for -Djdk.net.hosts.file: every host named in an http(s) URL in src/main/java, every
#                      host folder of the data folder, localhost and this machine's name, as 127.0.0.1
#   OUT/hosts-N        the same as 127.0.1.N (N = 1..8), for surefire's fork N: each fork's stand-in
#                      listens on its own loopback address (-Dstandin.address), so forks run side by side
#   OUT/stand-in.p12   the stand-in's self-signed key and certificate for those names (-Dstandin.keystore)
#   OUT/trust.p12      that certificate alone, for -Djavax.net.ssl.trustStore
# Usage: stand-in-setup.sh BASEDIR OUT [DATA]   (password of both stores: stand-in)
set -euo pipefail
base=$1; out=$2; data=${3:-$base/stubs/data}
mkdir -p "$out"

{
  grep -rhoE 'https?://[A-Za-z0-9.-]+' "$base/src/main/java" | sed -E 's#^https?://##'
  [ -d "$data" ] && find "$data" -mindepth 1 -maxdepth 1 -type d -name '*.*' -printf '%f\n'
  echo localhost
} | tr 'A-Z' 'a-z' | sed 's/\.$//' | grep -E '^[a-z0-9.-]+$' | sort -u > "$out/hosts.list"

me=$(uname -n)
for n in "" 1 2 3 4 5 6 7 8; do
  ip=127.0.${n:+1.}${n:-0.1}
  { printf "$ip %s\n" $(cat "$out/hosts.list"); printf "$ip %s\n::1 ip6-localhost\n" "$me"; } > "$out/hosts${n:+-$n}"
done

# A new certificate only when the names change.
if [ -f "$out/stand-in.p12" ] && [ -f "$out/trust.p12" ] && cmp -s "$out/hosts.list" "$out/cert-hosts.list"; then
  exit 0
fi
rm -f "$out/stand-in.p12" "$out/trust.p12" "$out/stand-in.pem"
san=$(sed 's/^/dns:/' "$out/hosts.list" | paste -sd, -),ip:127.0.0.1
kt() { local log; log=$(keytool "$@" 2>&1) || { echo "$log" >&2; exit 1; }; }
kt -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
  -ext "SAN=$san" -keystore "$out/stand-in.p12" -storetype PKCS12 -storepass stand-in -keypass stand-in
kt -exportcert -rfc -alias stand-in -keystore "$out/stand-in.p12" -storepass stand-in -file "$out/stand-in.pem"
kt -importcert -noprompt -alias stand-in -file "$out/stand-in.pem" -keystore "$out/trust.p12" -storetype PKCS12 -storepass stand-in
cp "$out/hosts.list" "$out/cert-hosts.list"
echo "stand-in: certificate for $(wc -l < "$out/hosts.list") host names in $out"
