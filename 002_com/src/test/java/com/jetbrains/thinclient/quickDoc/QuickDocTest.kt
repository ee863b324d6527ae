/*
 * Registers a frontend app session with one project session and makes the test act as the host by
 * answering startQuickDocSession. Checks that the documentation, its location text and a followed
 * link all come from those answers. The session is unregistered in finally, so later tests do not
 * find it.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.getProtocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.NioVirtualFile
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

// C5: quick documentation of a client editor comes from the host's documentation session, and so do its links.
class QuickDocTest {
  @Test
  fun `documentation and its links come from the host`(@TempDir dir: Path) = runBlocking {
    val project = ProjectImpl.open(dir)
    val app = ClientAppSessionImpl(ClientId("quickdoc-frontend"), ClientType.FRONTEND)
    app.addProjectSession(ClientProjectSessionImpl(app.clientId, ClientType.FRONTEND, project, app))
    ClientSessionsManager.registerAppSession(app)
    try {
      val offsets = mutableListOf<Int>()
      // Each request's offset is recorded, so the test can show the caret offset reaches the host
      // unchanged.
      app.getProtocol().quickDocHostModel.startQuickDocSession.setSync { _, request ->
        offsets += request.atOffset
        QuickDocSession(QuickDocElementInfo("<b>main</b>", "Main.kt", null)).apply {
          // Linked documentation echoes the link inside <i> tags, which shows where it came from.
          fetchInfoByLink.setSync { _, url -> QuickDocElementInfo("<i>$url</i>", null, null) }
        }
      }
      val file = NioVirtualFile(Files.writeString(dir.resolve("Main.kt"), "fun main() {}"))
      // Offset 4 is the start of main in "fun main() {}", and the provider must return exactly one
      // target.
      val target = ThinClientEditorDocumentationTargetProvider(project).documentationTargets(file, 4).single() as ThinClientDocumentationTarget

      // The documentation is asynchronous; its suspending supplier runs inside runBlocking.
      val doc = (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()
      assertEquals("<b>main</b>", (doc as DocumentationResult.Documentation).html)
      assertEquals(listOf(4), offsets)
      assertEquals("Main.kt", target.computePresentation().locationText)

      // Resolving a link builds a new target whose content comes from the fetchInfoByLink handler.
      val linked = target.resolveLink("psi_element://kotlin.Unit")!!.target as ThinClientDocumentationTarget
      val linkedDoc = (linked.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()
      assertEquals("<i>psi_element://kotlin.Unit</i>", (linkedDoc as DocumentationResult.Documentation).html)
    }
    finally {
      ClientSessionsManager.unregisterAppSession(app)
    }
  }
}
