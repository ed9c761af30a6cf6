#!/usr/bin/env bash
# Builds the client and the stand-in game server (stubs/), starts the server on this machine and
# the client in MicroEmulator beside it, under Xvfb where there is no display. The client finds
# the server through stubs/game.jad.
set -eu
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
java -cp target/test-classes stub.GameServer 19128 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
run=(java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main --resizableDevice 240 320 --propertiesjad stubs/game.jad GameMidlet)
if [ -z "${DISPLAY:-}" ]; then
    xvfb-run -a -s "-screen 0 800x600x24" "${run[@]}"
else
    "${run[@]}"
fi
