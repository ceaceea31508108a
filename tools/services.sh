#!/usr/bin/env bash
# Runs a command with the app's outside services up on loopback, then stops them:
#  - the remote database: MariaDB in a temporary folder, loaded with src/main/sql/server-schema.sql,
#    reached through ONEMORE_DB_URL, ONEMORE_DB_USER and ONEMORE_DB_PASSWORD;
#  - the object-store stand-in (stubs/object_store.py), reached through ONEMORE_OSS_ENDPOINT.
# Installs Debian's mariadb-server and mariadb-client when missing.
# Usage: tools/services.sh COMMAND [ARGS...]
set -euo pipefail
cd "$(dirname "$0")/.."
export PATH="$PATH:/usr/sbin"
if ! command -v mariadbd >/dev/null || ! command -v mariadb >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server mariadb-client >/dev/null
fi
free_port() { python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])'; }
DIR=$(mktemp -d)
DB_PORT=${ONEMORE_DB_PORT:-$(free_port)}
OSS_PORT=${ONEMORE_OSS_PORT:-$(free_port)}
stop() {
  mariadb-admin --socket="$DIR/sock" -uroot shutdown >/dev/null 2>&1 || true
  [ -n "${OSS_PID:-}" ] && kill "$OSS_PID" 2>/dev/null || true
  wait 2>/dev/null || true
  rm -rf "$DIR"
}
trap stop EXIT
mariadb-install-db --user="$(id -un)" --datadir="$DIR/data" --auth-root-authentication-method=normal \
  --skip-test-db >"$DIR/install.log" 2>&1
mariadbd --no-defaults --user="$(id -un)" --datadir="$DIR/data" --socket="$DIR/sock" --pid-file="$DIR/pid" \
  --bind-address=127.0.0.1 --port="$DB_PORT" --skip-name-resolve --log-error="$DIR/err.log" 2>"$DIR/stderr.log" &
for _ in $(seq 60); do mariadb-admin --socket="$DIR/sock" -uroot ping >/dev/null 2>&1 && break; sleep 1; done
mariadb --socket="$DIR/sock" -uroot -e "CREATE DATABASE onemore CHARACTER SET utf8mb4;
  CREATE USER 'onemore'@'127.0.0.1' IDENTIFIED BY 'onemore-local';
  GRANT ALL ON onemore.* TO 'onemore'@'127.0.0.1';"
mariadb --socket="$DIR/sock" -uroot onemore < src/main/sql/server-schema.sql
python3 stubs/object_store.py "$OSS_PORT" "$DIR/objects" &
OSS_PID=$!
export ONEMORE_DB_URL="jdbc:mysql://127.0.0.1:$DB_PORT/onemore?useSSL=false&useUnicode=true&characterEncoding=utf8"
export ONEMORE_DB_USER=onemore ONEMORE_DB_PASSWORD=onemore-local
export ONEMORE_OSS_ENDPOINT="http://127.0.0.1:$OSS_PORT"
"$@"
