#!/usr/bin/env bash
# Builds the client and starts it in MicroEmulator, under Xvfb where there is no display.
set -eu
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
run=(java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main --resizableDevice 240 320 GameMidlet)
if [ -z "${DISPLAY:-}" ]; then
    exec xvfb-run -a -s "-screen 0 800x600x24" "${run[@]}"
fi
exec "${run[@]}"
