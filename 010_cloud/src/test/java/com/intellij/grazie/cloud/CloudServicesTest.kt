/*
 * Checks the cloud services with nobody signed in. A rephrasing call run through the launcher's
 * service command must report the cloud as unavailable. Subscribers must receive the computed
 * login state. A failing provisioner must take priority and supply the reason the user sees. The
 * login manager is a shared application service, so the last test puts the provisioner result back
 * and waits for the default state before it ends.
 */
package com.intellij.grazie.cloud

import com.intellij.grazie.cloud.license.GrazieLoginManager
import com.intellij.grazie.cloud.license.GrazieLoginState
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.util.Disposer
import com.intellij.platform.ide.provisioner.ProvisionedServiceConfigurationResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class CloudServicesTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Runs the service command with the first argument as the class and the rest as method and
   * arguments, captures standard output with a restore in finally, and returns the trimmed output.
   */
  private fun launch(vararg args: String): String {
    val out = ByteArrayOutputStream()
    val old = System.out
    System.setOut(PrintStream(out, true))
    try {
      assertEquals(0, Launcher.launch(dir, "service", args[0], args.drop(1)))
    }
    finally {
      System.setOut(old)
    }
    return out.toString().trim()
  }

  /** W1: with nobody signed in, a rephrasing started as ./run starts it gives nothing, and the user is told to log in. */
  @Test
  fun `rephrasing tells the user the cloud is unavailable`() {
    val out = launch(APIQueries::class.java.name, "Rephraser.rephrase", "This are a short text.", "5,8", "english")
    // The output is the printed notification, as "[TYPE] title: content", followed by the call's
    // result, null.
    assertEquals("[WARNING] Rephrasing is unavailable: Log in to your account to use the cloud services.\nnull", out)
  }

  /** W2: the login state is computed behind the refusing licence and handed to subscribers. */
  @Test
  fun `login state is computed and published to subscribers`() {
    val states = LinkedBlockingQueue<GrazieLoginState>()
    val parent = Disposer.newDisposable()
    GrazieLoginManager.subscribeWithState(parent) { states.add(it) }
    // Each poll waits at most 5 s. A poll that returns null ends the sequence, and first() then
    // throws, so a missing state fails the test.
    assertEquals(GrazieLoginState.NotLoggedIn, generateSequence { states.poll(5, TimeUnit.SECONDS) }.first { it != GrazieLoginState.Initializing })
    Disposer.dispose(parent)
  }

  /** A failing provisioner comes before the account, and is the reason the user is given. */
  @Test
  fun `provisioner failure is the reason given`() {
    val manager = GrazieLoginManager.getInstance()
    val project = ProjectImpl.open(dir)
    val told = CopyOnWriteArrayList<Notification>()
    project.messageBus.connect().subscribe(Notifications.TOPIC, Notifications { told.add(it) })
    try {
      // Injects the failure directly rather than through the provisioner flow.
      manager.computeEnterpriseState(ProvisionedServiceConfigurationResult.Failure("no server"))
      runBlocking {
        // Waits for the recomputed state so that the call below sees EnterpriseError.
        withTimeout(5000) { GrazieLoginManager.state().first { it is GrazieLoginState.EnterpriseError } }
        assertEquals(null, APIQueries.nerAnnotations(project, ai.grazie.nlp.langs.Language.ENGLISH, listOf("Anna lives in Berlin.")))
      }
      // Exactly one warning is expected, and its content is the provisioner's message.
      assertEquals(listOf(NotificationType.WARNING to "The organisation's server is not configured: no server"), told.map { it.type to it.content })
    }
    finally {
      // Restores NotProvisioned and waits for NotLoggedIn, so later tests see the shared manager
      // in its default state.
      manager.computeEnterpriseState(ProvisionedServiceConfigurationResult.NotProvisioned)
      runBlocking { withTimeout(5000) { GrazieLoginManager.state().first { it == GrazieLoginState.NotLoggedIn } } }
      project.close()
    }
  }
}
