#!/bin/sh
# Stand-in for the SQL Anywhere database engine that Sybase/LaunchDB starts (DB_ENGINE in
# properties/SmartLabel.properties): runs scales.UCScale as the engine with LaunchDB's arguments
# ([options] -x tcpip(PORT=p) <DB_FILE> -n <name>), from the classes `mvn compile` builds and Maven's H2 jar.
root="$(cd "$(dirname "$0")/../.." && pwd)"
exec java -cp "$root/target/classes:$HOME/.m2/repository/com/h2database/h2/2.3.232/h2-2.3.232.jar" scales.UCScale "$@"
