#!/usr/bin/env bash
# Starts the app under Robolectric (the README's start command) with its outside services up on
# loopback: the remote database and the object-store stand-in (tools/services.sh).
set -euo pipefail
cd "$(dirname "$0")/.."
exec tools/services.sh mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
