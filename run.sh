#!/bin/sh
# Builds the applet, serves target/web on 127.0.0.1:8765 and runs it in javaws (Debian: icedtea-netx).
# javaws's settings and cache live under target/, and stubs/browser stands in for its web browser.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
export XDG_CONFIG_HOME="$PWD/target/javaws/config" XDG_CACHE_HOME="$PWD/target/javaws/cache"
mkdir -p "$XDG_CONFIG_HOME/icedtea-web"
echo "deployment.browser.path=$PWD/stubs/browser" > "$XDG_CONFIG_HOME/icedtea-web/deployment.properties"
python3 -m http.server 8765 --bind 127.0.0.1 --directory target/web &
server=$!
trap 'kill $server' EXIT
sleep 1
javaws -Xnofork http://127.0.0.1:8765/GenomicView.jnlp
