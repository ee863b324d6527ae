package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.ide.model.FileTransmissionModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// C10 (file transmission settings): the host's model follows the client's registry until the binding ends.
class FileTransmissionSettingsTest {
  @Test
  fun `model follows registry changes while bound`() {
    val model = FileTransmissionModel()
    val disposable = Disposer.newDisposable()
    ThinClientFileTransmission.bind(model, disposable)
    assertEquals(Registry.intValue(ThinClientFileTransmission.MAX_FILE_SIZE_KEY), model.maxFileSizeKb.value)
    Registry.get(ThinClientFileTransmission.CHUNK_SIZE_KEY).setValue(64)
    assertEquals(64, model.chunkSizeKb.value)
    Disposer.dispose(disposable)
    Registry.get(ThinClientFileTransmission.CHUNK_SIZE_KEY).setValue(128)
    assertEquals(64, model.chunkSizeKb.value)
  }
}
