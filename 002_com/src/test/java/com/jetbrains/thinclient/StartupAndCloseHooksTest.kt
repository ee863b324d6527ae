/*
 * Runs connect and startup on a temporary project, then checks the status bar's widget IDs and
 * checks the project services' lifetime before and after close. A project that was never connected
 * serves as the local case.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.wm.WindowManager
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.connection.ConnectionStatusWidgetFactory
import com.jetbrains.thinclient.connection.ProjectServices
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import standin.ProjectKind
import java.nio.file.Path

// C8: the startup activities put the client's widgets into the status bar; closing a remote project ends its services.
class StartupAndCloseHooksTest {
  @Test
  fun `startup shows the client widgets and closing the remote project ends its services`(@TempDir dir: Path) {
    val project = ProjectImpl.open(dir)
    assertEquals(0, ProjectKind().launch(project, "connect,startup", emptyList()))
    val widgets = WindowManager.getInstance().getStatusBar(project)!!.widgetIds
    // Comparing as sets ignores order but requires exactly these two widgets and no others.
    assertEquals(setOf(ConnectionStatusWidgetFactory.ID, ThinClientWriteLocksIndicatorFactory.ID), widgets.toSet())

    // Captured before close, so its state can be checked once close has run.
    val services = ProjectServices.getInstance().lifetime(project)
    assertEquals(0, ProjectKind().launch(project, "close", emptyList()))
    assertFalse(services.isAlive)
  }

  @Test
  fun `closing a local project leaves the services alone`(@TempDir dir: Path) {
    val project = ProjectImpl.open(dir)
    val services = ProjectServices.getInstance().lifetime(project)
    assertEquals(0, ProjectKind().launch(project, "close", emptyList()))
    // Without connect, the project counts as local, and close must leave its services' lifetime
    // alive.
    assertTrue(services.isAlive)
  }
}
