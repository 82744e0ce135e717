#!/usr/bin/env bash
# Build step (generate-sources): copies the sources that are in the build, src/main/java and
# stubs/, into target/sources, less the files that README.md lists as still out of the build
# (the lines "- `path`" between its OUT OF THE BUILD markers). The files stay where they are.
set -euo pipefail
out=target/sources
rm -rf "$out"
mkdir -p "$out"
sed -n '/<!-- BEGIN OUT OF THE BUILD -->/,/<!-- END OUT OF THE BUILD -->/s/^- `\([^`]*\)`.*/\1/p' README.md \
  | sort -u > target/out-of-build.txt
find src/main/java $(ls -d stubs 2>/dev/null) -type f \( -name '*.kt' -o -name '*.java' \) | sort \
  | comm -23 - target/out-of-build.txt | tar cf - -T - | tar xf - -C "$out"
echo "sources.sh: $(find "$out" -type f | wc -l) source files in the build, $(wc -l < target/out-of-build.txt) out"
