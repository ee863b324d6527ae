package com.intellij.python.pro

/** The system interpreter with Debian's python3-coverage (installed by .ci/install). */
internal const val SYSTEM_PYTHON = "/usr/bin/python3"
