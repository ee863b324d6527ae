/*
 * Runs the launcher's doc and logs commands on a temporary project and inspects their exit codes
 * and captured console output.
 */
package com.jetbrains.thinclient

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import standin.ProjectKind
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

// C5 and C2 as the launcher starts them: quick documentation at a caret asks the host; the log collection asks the log providers.
class HostQueriesStartsTest {
  /**
   * Swaps System.out for an auto-flushing buffer around block and restores it in finally, so a
   * block that throws still gives the console back.
   */
  private fun output(block: () -> Int): Pair<Int, String> {
    val out = ByteArrayOutputStream()
    val old = System.out
    System.setOut(PrintStream(out, true))
    val code = try { block() } finally { System.setOut(old) }
    return code to out.toString()
  }

  @Test
  fun `quick documentation at a caret goes to the host, which has no quick-doc host here, and no caret is refused`(@TempDir dir: Path) {
    Files.writeString(dir.resolve("Main.kt"), "fun main() {}")
    // Each must end with exit code 2: "abc" is not a number, and 14 lies past the end of the
    // 13-character text.
    for (wrong in listOf("abc", "14")) assertEquals(2, Launcher.launch(dir, "project", "doc", listOf("Main.kt", wrong)), wrong)
    // Offset 4 falls on the m of main; the host side has no handler for the call, and the printed
    // line reports this.
    val (code, out) = output { ProjectKind().launch(ProjectImpl.open(dir), "connect,doc", listOf("Main.kt", "4")) }
    assertEquals(0, code)
    assertTrue(out.contains("documentation of com.jetbrains.thinclient.quickDoc.ThinClientDocumentationTarget stopped: " +
                            "java.lang.IllegalStateException: No handler is set for this call"), out)
  }

  @Test
  fun `the log collection asks the client's log provider, which stops at its hidden table`(@TempDir dir: Path) {
    val err = ByteArrayOutputStream()
    val old = System.err
    System.setErr(PrintStream(err, true))
    // System.err is captured outside output, so nested finally blocks restore both streams.
    val (code, out) = try { output { ProjectKind().launch(ProjectImpl.open(dir), "logs", emptyList()) } } finally { System.setErr(old) }
    assertEquals(0, code)
    assertTrue(err.toString().contains("Cannot create extension com.intellij.logProvider of 002_com") &&
               err.toString().contains("ThinClientLogProvider.<clinit>"), err.toString())
    assertTrue(!out.contains("ThinClientLogProvider"), out)
  }
}
