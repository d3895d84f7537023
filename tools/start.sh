#!/usr/bin/env bash
# Starts the app on this machine (no emulator): builds it, starts the stub API server, then runs the
# host launcher (tools/launcher/AppLauncher.java) under Robolectric in a plain JVM that reads commands
# from stdin. Usage:  bash tools/start.sh   (env: PORT=8642 by default; FRESH=1 = empty device,
# a new user; WECHAT_OPENID=... = the WeChat account the sign-in stand-in uses; LOGCAT=1 = also print
# the app's android.util.Log output)
# Commands: click ID | type ID TEXT | item ID POS | pull ID | back | open .ACTIVITY | wait SECONDS | show | quit
# Screens: target/screens/NN-<Activity>.txt (+ .png); server log: target/api-server.log.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8642}
MVN_OFFLINE=${MVN_OFFLINE:--o}   # MVN_OFFLINE= bash tools/start.sh  to let Maven download plugins

mkdir -p target
echo "building (mvn test-compile) ..."
mvn -B -q $MVN_OFFLINE test-compile dependency:build-classpath \
    -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test </dev/null >target/start-build.log 2>&1 \
  || { tail -n 40 target/start-build.log; echo "build failed (full log: target/start-build.log)"; exit 1; }

REPO=$(tr ':' '\n' <target/test-classpath.txt | sed -n 's:/junit/junit/[^/]*/junit-[^/]*\.jar$::p' | head -n 1)
[ -d "$REPO" ] || REPO=$HOME/.m2/repository   # Maven's local repository (settings.localRepository)
ANDROID_ALL=$(sed -n 's:.*<android.all.version>\(.*\)</android.all.version>.*:\1:p' pom.xml)

pids=()
cleanup() { for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; done; }
trap cleanup EXIT
trap 'exit 130' INT TERM

if (exec 3<>"/dev/tcp/localhost/$PORT") 2>/dev/null; then
  echo "port $PORT is already in use; set PORT=... to use another one" >&2; exit 1
fi
: >target/api-server.log
java stubs/server/apiserver/ApiServer.java "$PORT" </dev/null >>target/api-server.log 2>&1 &
pids+=($!)
tail -n +1 -f --pid=$$ target/api-server.log | grep --line-buffered '\[sms\]' &
pids+=($!)   # the grep; tail --pid ends by itself when this script does
for i in $(seq 1 100); do
  (exec 3<>"/dev/tcp/localhost/$PORT") 2>/dev/null && break
  kill -0 "${pids[0]}" 2>/dev/null || { cat target/api-server.log; echo "API server did not start" >&2; exit 1; }
  sleep 0.2
done
echo "API server on http://localhost:$PORT/ (log: target/api-server.log)"

# --add-opens: Robolectric's interceptors reach into JDK internals (e.g. FileDescriptor.fd, used by
# BitmapFactory.decodeFile); JDK 17 refuses that unless the packages are opened.
java --add-opens=java.base/java.io=ALL-UNNAMED --add-opens=java.base/java.lang=ALL-UNNAMED \
  --add-opens=java.base/java.util=ALL-UNNAMED --add-opens=java.base/java.nio=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  -Dfile.encoding=UTF-8 -Dsun.stdout.encoding=UTF-8 -Dsun.stderr.encoding=UTF-8 \
  -Drobolectric.offline=true -Drobolectric.usePreinstrumentedJars=false \
  -Drobolectric.dependency.dir="$REPO/org/robolectric/android-all/$ANDROID_ALL" \
  -Ddrasadex.api.url="http://localhost:$PORT/" \
  -Dlauncher.fresh="$([ "${FRESH:-0}" = 1 ] && echo true || echo false)" \
  ${WECHAT_OPENID:+-Dwechat.openid=$WECHAT_OPENID} \
  ${LOGCAT:+-Drobolectric.logging=stdout} \
  org.junit.runner.JUnitCore AppLauncher
