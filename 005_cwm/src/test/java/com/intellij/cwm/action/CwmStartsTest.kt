/*
 * Launches the availability action and the startup project activity through the launcher and the
 * plugin registry. Each case checks how far the code got before class initialisation failed. What
 * remains afterwards, the labels set by update and the registration without an instance, shows the
 * point where it stopped.
 */
package com.intellij.cwm.action

import com.intellij.cwm.connection.ActionState
import com.intellij.cwm.continuation.CodeWithMeStartupActivity
import com.intellij.openapi.startup.ProjectActivity
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.PluginRegistry
import standin.ProjectImpl
import java.nio.file.Path

/** P1, P2: the availability action and the startup activity start from their registrations and stop at their hidden strings. */
class CwmStartsTest {
  @TempDir lateinit var dir: Path

  /**
   * Closing every project after each test stops projects left open by a failed launch from
   * affecting the next one.
   */
  @AfterEach fun close() = ProjectImpl.openProjects().forEach { it.close() }

  @Test
  fun `the availability action updates, then stops at keyed reflection`() {
    val e = assertThrows(Throwable::class.java) { Launcher.launch(dir, "action", "CwmAvailabilityAction", emptyList()) }
    // Either error is accepted: ExceptionInInitializerError comes from the first failing
    // initialiser, and NoClassDefFoundError from any later use of the same class.
    assertTrue(e is ExceptionInInitializerError || e is NoClassDefFoundError, e.toString())
    assertTrue(e.stackTraceToString().contains("ReflectCache"), e.stackTraceToString())
    // Labels are set only by update, so a non-null value shows that update ran before the failure.
    assertNotNull(ActionState.getLabels(), "update ran and reset the labels")
  }

  @Test
  fun `the startup activity is registered and stops at its class init`() {
    assertEquals(0, Launcher.launch(dir, "project", "startup", emptyList()))
    val point = "com.intellij.postStartupActivity"
    // The class is listed under the extension point, but no instance was created from it, because
    // its initialisation does not complete.
    assertTrue(PluginRegistry.get().registered(point).any { it.attr("implementation") == CodeWithMeStartupActivity::class.java.name })
    assertTrue(PluginRegistry.get().extensions<ProjectActivity>(point).none { it.javaClass.name == CodeWithMeStartupActivity::class.java.name })
  }
}
