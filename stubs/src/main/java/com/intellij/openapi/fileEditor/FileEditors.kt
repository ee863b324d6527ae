// Stand-in for the host IDE's API (not rebuilt): which client a file editor belongs to.
package com.intellij.openapi.fileEditor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

object ClientFileEditorManager {
  @JvmField val CLIENT_ID: Key<ClientId> = Key.create("ClientFileEditorManager.clientId")
  @JvmStatic fun getClientId(editor: FileEditor): ClientId? = editor.getUserData(CLIENT_ID)
}
