/*
 * Launches the program's service command on the guest's connection-state handler, asking it to run
 * showExitDialog with the arguments 1 and bye. The test checks that the launch fails inside
 * ConnectionStateTracker's static initializer.
 */
package com.intellij.cwm.connection

import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.nio.file.Path

/** P5: the registered connection-state handler is the guest's; the line stops at its superclass ConnectionStateTracker's hidden strings. */
class GuestConnectionHandlerStartTest {
  @TempDir lateinit var dir: Path

  @AfterEach fun close() = ProjectImpl.openProjects().forEach { it.close() }

  @Test
  fun `the guest's exit dialog stops at the tracker's class init`() {
    val e = assertThrows(Throwable::class.java) {
      Launcher.launch(dir, "service", ConnectionStateHandler::class.java.name, listOf("showExitDialog", "1", "bye"))
    }
    // A failing static initializer raises ExceptionInInitializerError on the first use of the
    // class and NoClassDefFoundError on every later use, so either error is accepted.
    assertTrue(e is ExceptionInInitializerError || e is NoClassDefFoundError, e.toString())
    assertTrue(e.stackTraceToString().contains("ConnectionStateTracker.<clinit>"), e.stackTraceToString())
  }
}
