/*
 * Launches two host services through the program's service command and checks that each one fails
 * in its own class initialization instead of running the named method.
 */
package com.intellij.cwm.plugin

import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationTracker
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.nio.file.Path

/** P7, P8: the host's follow registry and the tool-window banner tracker are registered services that stop at their hidden strings. */
class BackendStartsTest {
  @TempDir lateinit var dir: Path

  @AfterEach fun close() = ProjectImpl.openProjects().forEach { it.close() }

  /**
   * line[0] is the class name, and the remaining items are the method and its arguments.
   */
  private fun assertStopsAtClassInit(vararg line: String) {
    val e = assertThrows(Throwable::class.java) { Launcher.launch(dir, "service", line[0], line.drop(1)) }
    assertTrue(e is ExceptionInInitializerError || e is NoClassDefFoundError, e.toString())
    // Looks for the simple class name anywhere in the stack trace, which is a looser check than
    // the exact clinit frame matched in the guest test.
    assertTrue(e.stackTraceToString().contains(line[0].substringAfterLast('.')), e.stackTraceToString())
  }

  @Test
  fun `the follow registry stops at its class init`() = assertStopsAtClassInit(FollowMeManager::class.java.name, "getUser", "guest-1")

  @Test
  fun `the banner tracker stops at its class init`() =
    assertStopsAtClassInit(BackendToolwindowUnsupportedNotificationTracker::class.java.name, "isEnabled")
}
