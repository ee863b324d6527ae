/*
 * Test helpers: one runs the launcher with stdout captured into a buffer, the other finds a
 * python3 that can import debugpy and numpy.
 */
package com.intellij.python.dap

import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

/** Starts a launcher kind as ./run does and returns its exit code and what it printed. */
internal fun launch(dir: Path, kind: String, id: String, vararg args: String): Pair<Int, String> {
  val out = ByteArrayOutputStream()
  val saved = System.out
  System.setOut(PrintStream(out, true))
  try {
    val code = Launcher.launch(dir, kind, id, args.toList())
    return code to out.toString()
  }
  finally {
    // Stdout is restored before the capture is echoed, so the output still shows in the test log
    // even when the launch throws.
    System.setOut(saved)
    print(out)
  }
}

/** An interpreter with debugpy and numpy (Debian's python3-debugpy and python3-numpy, installed by .ci/install). */
internal val python: String by lazy {
  listOf("/usr/bin/python3", "python3").firstOrNull {
    // A start failure, such as a missing executable, counts as unusable.
    runCatching { ProcessBuilder(it, "-c", "import debugpy, numpy").start().waitFor() == 0 }.getOrDefault(false)
  } ?: error("No python3 with debugpy and numpy: run .ci/install")
}
