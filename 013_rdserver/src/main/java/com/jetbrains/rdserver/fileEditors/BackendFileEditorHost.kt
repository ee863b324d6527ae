/*
 * Maps a file editor to its owning client, treating editors with no recorded owner as belonging to
 * the local client.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
fun getClientIdByFileEditor(editor: FileEditor): ClientId = ClientFileEditorManager.getClientId(editor) ?: ClientId.localId
