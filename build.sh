#!/usr/bin/env bash
# Installs what the Android build needs (Debian's aapt, framework-res, unzip) when missing,
# then runs Maven with the given goals (default: test).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -q
  $SUDO apt-get install -y -q aapt android-framework-res unzip
fi
exec mvn -B -q "${@:-test}"
