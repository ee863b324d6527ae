/*
 * Runs the widget service's getTabs through Launcher with both output streams captured. The test
 * expects a zero exit code and nothing on standard output. On standard error it expects a log
 * showing that the tab extension could not be created because ConnectionConfigInternalWidgetTab's
 * static initializer threw.
 */
package com.intellij.platform.split.connection.controlCenterTab

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

/** T7 as `./run … service …ConnectionConfigurationWidgetService getTabs` starts it. */
class ConnectionConfigTabTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `the widget service offers the registered tab, which stops at the hidden strings of its base class`() {
    val out = ByteArrayOutputStream()
    val err = ByteArrayOutputStream()
    val (oldOut, oldErr) = System.out to System.err
    System.setOut(PrintStream(out, true))
    System.setErr(PrintStream(err, true))
    try {
      assertEquals(0, Launcher.launch(dir, "service", ConnectionConfigurationWidgetService::class.java.name, listOf("getTabs")))
    }
    finally {
      // Restored in finally, so a failing launch doesn't leave later tests writing into these
      // buffers.
      System.setOut(oldOut)
      System.setErr(oldErr)
    }
    val log = err.toString()
    assertTrue("Cannot create extension ${ConnectionConfigurationWidgetService.TAB_EP.name}" in log, log)
    assertTrue("ExceptionInInitializerError" in log && "${ConnectionConfigInternalWidgetTab::class.java.name}.<clinit>" in log, log)
    assertEquals("", out.toString().trim())
  }
}
