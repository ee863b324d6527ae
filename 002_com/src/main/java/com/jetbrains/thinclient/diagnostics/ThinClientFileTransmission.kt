/*
 * Copies the client's file transmission size limits, in kilobytes, from the registry into the
 * protocol model and keeps them in step. When the protocol creates the model, ModelListener binds
 * it with a disposable nested in the connection lifetime. bind writes both values at once and
 * registers one registry listener per key, and the registry removes these listeners when that
 * disposable is disposed.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.protocol.ProtocolExtListener

/** Keeps the host's view of the client's file transmission limits in step with the client's registry. */
object ThinClientFileTransmission {
  const val MAX_FILE_SIZE_KEY: String = "thinclient.file.transmission.max.size.kb"
  const val CHUNK_SIZE_KEY: String = "thinclient.file.transmission.chunk.size.kb"

  fun setValuesFromRegistry(model: FileTransmissionModel) {
    // Both keys are read with no fallback value.
    model.maxFileSizeKb.set(Registry.intValue(MAX_FILE_SIZE_KEY))
    model.chunkSizeKb.set(Registry.intValue(CHUNK_SIZE_KEY))
  }

  /** Sets the model's values now and after each change of the registry keys, until [disposable] is disposed. */
  fun bind(model: FileTransmissionModel, disposable: Disposable) {
    // Writing first means the host gets the current limits at once rather than only after the
    // first registry change.
    setValuesFromRegistry(model)
    for (key in listOf(MAX_FILE_SIZE_KEY, CHUNK_SIZE_KEY)) {
      Registry.get(key).addListener(ThinClientFileTransmissionFileTransmissionModelClosure1x1(model), disposable)
    }
  }

  /** Binds the model when the client's protocol gets it, for the connection's lifetime. */
  class ModelListener : ProtocolExtListener<FileTransmissionModel>(FileTransmissionModel::class) {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: FileTransmissionModel) {
      // The nested disposable ends with the connection lifetime, which drops that connection's
      // registry listeners.
      bind(model, lifetime.createNestedDisposable())
    }
  }
}
