// Stand-in for the host IDE's API (not rebuilt): file editors, their providers, and which client an editor belongs to.
package com.intellij.openapi.fileEditor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JComponent

interface FileEditor : UserDataHolder, Disposable {
  fun getComponent(): JComponent
  fun getName(): String
  fun isValid(): Boolean
  fun getFile(): VirtualFile?
}

interface FileEditorProvider {
  fun accept(project: Project, file: VirtualFile): Boolean
  fun createEditor(project: Project, file: VirtualFile): FileEditor
  fun getEditorTypeId(): String
}

object ClientFileEditorManager {
  @JvmField val CLIENT_ID: Key<ClientId> = Key.create("ClientFileEditorManager.clientId")
  @JvmStatic fun getClientId(editor: FileEditor): ClientId? = editor.getUserData(CLIENT_ID)
}
