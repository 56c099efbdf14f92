#!/bin/sh
# Starts a class from bin/, so that the launchers take the project root as their home directory.
# Usage: bin/run.sh CLASS   (build first with mvn -B package; JAVA_OPTS is passed to java)
cd "$(dirname "$0")" || exit 1
exec java $JAVA_OPTS -cp "../conf:../target/classes:../target/lib/*" "$@"
