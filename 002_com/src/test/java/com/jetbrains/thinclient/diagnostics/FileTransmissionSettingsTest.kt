/*
 * Binds a client connection to a fresh protocol and watches the file transmission model follow
 * registry values, then stop following once the connection's lifetime ends.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.FrontendConnection

// C10 (file transmission settings): once connected, the host's model follows the client's registry until the connection ends.
class FileTransmissionSettingsTest {
  @Test
  fun `model follows registry changes while connected`() {
    val connection = LifetimeDefinition()
    val protocol = Protocol("host", connection)
    FrontendConnection.open(connection, protocol)
    // The factory throws, so the test fails unless the client already created the model on
    // connect.
    val model = protocol.getOrCreateExtension(FileTransmissionModel::class) { error("the client binds it once connected") }
    assertEquals(Registry.intValue(ThinClientFileTransmission.MAX_FILE_SIZE_KEY), model.maxFileSizeKb.value)
    Registry.get(ThinClientFileTransmission.CHUNK_SIZE_KEY).setValue(64)
    assertEquals(64, model.chunkSizeKb.value)
    connection.terminate()
    Registry.get(ThinClientFileTransmission.CHUNK_SIZE_KEY).setValue(128)
    // Still 64 after the change to 128, because the terminated lifetime ended the registry
    // subscription.
    assertEquals(64, model.chunkSizeKb.value)
  }
}
