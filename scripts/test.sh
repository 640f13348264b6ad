#!/usr/bin/env bash
# Starts the database, then builds the module and runs its tests.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/database.sh
mvn -B verify
