#!/usr/bin/env bash
# Installs PostgreSQL (and the fonts the charts need) when missing, starts a cluster of the module's
# own on 127.0.0.1:5433, creates the role and database of resources.xml and applies scripts/database.sql.
# Can run again: each step that is already done is skipped. Run as root.
set -euo pipefail
cd "$(dirname "$0")"
PGDATA=${PGDATA:-/var/tmp/cylaza-pgdata}
PGPORT=${PGPORT:-5433}

if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1 || ! fc-list 2>/dev/null | grep -q DejaVu; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql fontconfig fonts-dejavu-core
fi
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)

if [ ! -f "$PGDATA/PG_VERSION" ]; then
	mkdir -p "$PGDATA" && chown postgres:postgres "$PGDATA"
	runuser -u postgres -- "$PGBIN/initdb" -D "$PGDATA" -U postgres -A trust -E UTF8 --locale=C
fi
if ! runuser -u postgres -- "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null; then
	runuser -u postgres -- "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/server.log" -w -t 30 \
		-o "-c listen_addresses=127.0.0.1 -p $PGPORT -k /tmp" start
fi

psql() { "$PGBIN/psql" -h 127.0.0.1 -p "$PGPORT" -v ON_ERROR_STOP=1 -q "$@"; }
if [ -z "$(psql -U postgres -tAc "SELECT 1 FROM pg_roles WHERE rolname = 'cylaza'")" ]; then
	psql -U postgres -c "CREATE ROLE cylaza LOGIN PASSWORD 'cylaza'"
fi
if [ -z "$(psql -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'cylaza'")" ]; then
	psql -U postgres -c "CREATE DATABASE cylaza OWNER cylaza"
fi
PGPASSWORD=cylaza psql -U cylaza -d cylaza -f database.sql
echo "PostgreSQL ready on 127.0.0.1:$PGPORT, database cylaza"
