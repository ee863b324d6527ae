/*
 * Shows that host data arriving on the protocol makes the client build its settings configurable,
 * its project view pane and its font metrics reporter, and that each of these fails in its static
 * initialiser. The helper stoppedIn accepts a failure in two cases. Either some error in the cause
 * chain has a stack frame in the named class, or its message names that class.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporterBase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import standin.ProjectKind
import java.nio.file.Path

// C3, C4, C7: what the host offers reaches the client's settings page, project view pane and font metrics reporter, whose string
// tables are hidden: each stops at its class init.
class HostPagesPanesAndFontMetricsTest {
  /**
   * The message check covers a class whose initialiser already failed: the JVM then throws
   * NoClassDefFoundError naming the class instead of running the initialiser again. startsWith
   * also matches nested classes such as Name$Inner.
   */
  private fun stoppedIn(error: Throwable, className: String) =
    assertTrue(generateSequence(error) { it.cause }.any { e -> e.stackTrace.any { it.className.startsWith(className) } } ||
               generateSequence(error) { it.cause }.any { (it.message ?: "").contains(className) }, error.toString())

  @Test
  fun `host settings pages and project view panes reach the client's classes, stopped by their hidden strings`(@TempDir dir: Path) {
    val project = ProjectImpl.open(dir)
    assertEquals(0, ProjectKind().launch(project, "connect,startup", emptyList()))
    val protocol = getFrontendSessionOrNull(ApplicationManager.getApplication())!!.getProtocol()

    val settings = RemoteSettingsSession(listOf(ConfigurableInfo("editor", "Editor", null)), emptyList())
    // LinkageError is the common parent of ExceptionInInitializerError and NoClassDefFoundError,
    // so the test passes whichever of the two this run hits first.
    stoppedIn(assertThrows(LinkageError::class.java) {
      protocol.remoteSettingsModel.remoteSettingsSessions[RemoteSettingsSessionKey(project.rdProjectId)] = settings
    }, "com.jetbrains.thinclient.options.ThinClientRemoteConfigurable")

    stoppedIn(assertThrows(LinkageError::class.java) {
      protocol.projectViewModel.panes["ProjectPane"] = RdProjectViewAsyncPane()
    }, "com.jetbrains.thinclient.projectView.ThinClientProjectViewPane")
    ProjectKind().launch(project, "close", emptyList())
  }

  @Test
  fun `the font metrics reporter service is stopped by its hidden strings`() {
    // Throwable lets the error arrive wrapped in any exception, which stoppedIn then unwraps
    // through the cause chain.
    stoppedIn(assertThrows(Throwable::class.java) {
      ApplicationManager.getApplication().getService(ThinClientFontMetricsReporterBase::class.java)
    }, "com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporter")
  }
}
