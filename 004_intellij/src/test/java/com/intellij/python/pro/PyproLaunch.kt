package com.intellij.python.pro

import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

/** Starts a launcher kind as ./run does and returns its exit code and what it printed. */
internal fun launchPypro(dir: Path, kind: String, id: String, vararg args: String): Pair<Int, String> {
  val out = ByteArrayOutputStream()
  val saved = System.out
  System.setOut(PrintStream(out, true))
  try {
    return Launcher.launch(dir, kind, id, args.toList()) to out.toString()
  }
  finally {
    System.setOut(saved)
    print(out)
  }
}

/** The system interpreter with Debian's python3-coverage (installed by .ci/install). */
internal const val SYSTEM_PYTHON = "/usr/bin/python3"
