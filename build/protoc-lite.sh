#!/usr/bin/env bash
# protoc for protobuf-maven-plugin: the served protoc artifact (target/protoc/protoc.exe) with Java lite output.
p="$(dirname "$0")/../target/protoc/protoc.exe"
chmod +x "$p"
exec "$p" "${@/#--java_out=/--java_out=lite:}"
