/*
 * Runs a launcher kind the way the command-line runner does and returns its exit code together
 * with everything it printed. It also creates temp project folders from test resources or from
 * given text. `launch` temporarily replaces `System.out` with an in-memory stream, restores it
 * afterwards, and echoes the captured text to the real output.
 */
package com.intellij.scientific.py.tables

import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** Starts a launcher kind as ./run does; answers its exit code and what it printed. */
internal fun launch(dir: Path, kind: String, id: String, vararg args: String): Pair<Int, String> {
  // Collects everything the launcher prints. The auto-flushing `PrintStream` writes into it on
  // every println.
  val out = ByteArrayOutputStream()
  val saved = System.out
  System.setOut(PrintStream(out, true))
  try {
    // The exit code is computed before `out.toString()`, so the pair holds everything printed
    // during the launch.
    return Launcher.launch(dir, kind, id, args.toList()) to out.toString()
  }
  finally {
    // `System.out` is restored even if the launcher throws. The captured text is then printed, so
    // it still shows up in the test log.
    System.setOut(saved)
    print(out)
  }
}

/** A project folder holding the test script [name] (from the test resources) or the given [text]. */
internal fun project(name: String, text: String? = null): Path {
  val dir = Files.createTempDirectory("pysci")
  // Only the last path segment names the file, so "frames/frames.py" becomes `frames.py` in the
  // folder. The resource itself is looked up by the full name.
  Files.writeString(dir.resolve(name.substringAfterLast('/')), text ?: Launch::class.java.getResource("/$name")!!.readText())
  return dir
}

/**
 * Used only as a class for `getResource` calls.
 */
private object Launch
