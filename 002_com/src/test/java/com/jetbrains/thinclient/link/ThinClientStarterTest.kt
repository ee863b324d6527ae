/*
 * Launches the thinClient starter with a loopback join link while capturing System.err. Expects
 * exit code 1 and a stack trace that runs through LinkConnectionAdapter.connect into
 * ConnectionStarter's static initialiser.
 */
package com.jetbrains.thinclient.link

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import standin.StarterKind
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

// C1: the client program's start takes a join link into the link loop; the connection stops at ConnectionStarter's hidden table.
class ThinClientStarterTest {
  @Test
  fun `the registered starter follows the link until the connection starter's class init`(@TempDir dir: Path) {
    val err = ByteArrayOutputStream()
    val old = System.err
    System.setErr(PrintStream(err, true))
    // System.err is restored in finally even if launch throws.
    val code = try { StarterKind().launch(ProjectImpl.open(dir), "thinClient", listOf("tcp://127.0.0.1:1/join")) } finally { System.setErr(old) }
    assertEquals(1, code)
    val trace = err.toString()
    assertTrue(trace.contains("ExceptionInInitializerError") && trace.contains("at com.jetbrains.thinclient.connection2.ConnectionStarter.<clinit>"), trace)
    // This frame shows the failure was reached through the link adapter and not by touching
    // ConnectionStarter some other way.
    assertTrue(trace.contains("at com.jetbrains.thinclient.connection2.LinkConnectionAdapter.connect"), trace)
  }
}
