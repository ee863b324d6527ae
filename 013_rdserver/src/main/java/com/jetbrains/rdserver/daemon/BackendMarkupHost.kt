package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Sends the highlighting (markup) of a document or an editor to a client; [recoverMarkupState] sends it again whole. */
open class BackendMarkupModelContributor(private val resend: () -> Unit) {
  fun recoverMarkupState() = resend()
}

/** A client's markup contributors, per document and project, and per editor, each kept while the lifetime it was registered with lasts. */
class BackendMarkupHost(private val session: ClientAppSession) {
  private val byDocument = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupModelContributor>()
  private val byEditor = ConcurrentHashMap<Editor, BackendMarkupModelContributor>()

  fun register(lifetime: Lifetime, document: Document, project: Project, contributor: BackendMarkupModelContributor) {
    byDocument[document to project] = contributor
    lifetime.onTermination { byDocument.remove(document to project, contributor) }
  }
  fun register(lifetime: Lifetime, editor: Editor, contributor: BackendMarkupModelContributor) {
    byEditor[editor] = contributor
    lifetime.onTermination { byEditor.remove(editor, contributor) }
  }
  fun getContributor(document: Document, project: Project): BackendMarkupModelContributor? = byDocument[document to project]
  fun getContributor(editor: Editor): BackendMarkupModelContributor? = byEditor[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}
