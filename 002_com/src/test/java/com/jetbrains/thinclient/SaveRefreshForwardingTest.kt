/*
 * Listens to every request the client's async executor sends. Checks what a scheduled save and a
 * refresh produce, then checks that nothing is sent once the save-all listener's accountStores
 * field is set.
 */
package com.jetbrains.thinclient

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.listeners.FrontendSaveAllDocumentsListener
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import standin.ProjectKind
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// C9: the client's save and refresh requests reach the host, unless forwarding is held back.
class SaveRefreshForwardingTest {
  @Test
  fun `save and refresh are forwarded to the host, and held back while the listener is blocked`(@TempDir dir: Path) {
    val project = ProjectImpl.open(dir)
    ProjectKind().launch(project, "connect", emptyList())
    val received = LinkedBlockingQueue<RdRequest>()
    val lifetime = LifetimeDefinition()
    // Only the request models are queued; the advice ends when lifetime is terminated in finally.
    FrontendAsyncRequestExecutor.getInstance(getFrontendAppSessionOrNull()!!).sent.advise(lifetime) { received.add(it.model) }
    try {
      SaveAndSyncHandler.getInstance().scheduleSave(SaveAndSyncHandler.SaveTask(project, forceSavingAllSettings = true), true)
      // Takes up to two requests, waiting at most five seconds for each; listOfNotNull drops a
      // wait that timed out, so a missing request shows up in the assertions below rather than as
      // null.
      val saved = listOfNotNull(received.poll(5, TimeUnit.SECONDS), received.poll(5, TimeUnit.SECONDS))
      assertTrue(saved.any { it is RdSaveAllRequest }, "$saved")
      // single() fails if the save sends no settings request or more than one.
      val settings = saved.filterIsInstance<RdSaveSettingsRequest>().single()
      assertTrue(settings.forceSavingAllSettings && settings.forceExecuteImmediately)
      ProjectKind().launch(project, "refresh", emptyList())
      assertEquals(RdRefreshRequest::class.java, received.poll(5, TimeUnit.SECONDS)?.javaClass)

      FrontendSaveAllDocumentsListener.accountStores = Any()
      ProjectKind().launch(project, "save,refresh", emptyList())
      // Here, receiving nothing within 500 ms is taken to mean nothing was sent; finally resets
      // the field so forwarding resumes for later tests.
      assertEquals(null, received.poll(500, TimeUnit.MILLISECONDS))
    }
    finally {
      FrontendSaveAllDocumentsListener.accountStores = null
      lifetime.terminate()
    }
  }
}
