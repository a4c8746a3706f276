#!/usr/bin/env bash
# Starts the program: starts the backend stand-in and runs the app under Robolectric from its
# launcher activity to the home screen (StartProgram), prints what shows and saves a screenshot
# to target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
