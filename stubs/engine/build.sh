#!/bin/sh
# Builds the engine stand-in (libPrilaVel.so) with the machine's gcc, on Arm64 or x86-64.
# Runs and tests find it through -Djava.library.path=target/native.
set -e
cd "$(dirname "$0")/../.."
JAVA_HOME="${JAVA_HOME:-$(dirname $(dirname $(readlink -f $(which javac))))}"
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o target/native/libPrilaVel.so stubs/engine/*.c -lpthread
