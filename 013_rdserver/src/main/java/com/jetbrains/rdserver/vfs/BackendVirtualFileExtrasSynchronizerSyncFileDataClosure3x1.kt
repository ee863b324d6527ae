/*
 * Packages one provider's id, a file id and a JSON string as a suspend function of a coroutine
 * scope, so a caller can launch it later; running it fires one holder on the session's extras
 * signal.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder
import com.jetbrains.codeWithMe.model.virtualFilesExtrasModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.core.protocolModel

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the serialized extra data of one provider for one file to the client of the given session.
 */
internal class BackendVirtualFileExtrasSynchronizerSyncFileDataClosure3x1(
  private val projectSession: ClientProjectSession,
  private val ext: VirtualFileCustomDataProvider<*>,
  private val fileId: RdFileId,
  private val json: String,
) : suspend (CoroutineScope) -> Unit {

  /**
   * The scope argument is not used; the call does one signal fire.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // The protocol model is looked up from the session when the call runs, not when the object is
    // built.
    projectSession.protocolModel.virtualFilesExtrasModel
      .sendExtraData
      .fire(VirtualFileExtraDataHolder(ext.id, fileId, json))
  }
}
