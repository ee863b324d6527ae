/*
 * Calls the registered ClientConnector with a loopback join address and expects the connection
 * attempt to fail with ExceptionInInitializerError.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.creator.TransportCreatorRegistry
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.net.URI
import java.nio.file.Path

/**
 * 003's T1–T4 behind the client start (`starter thinClient LINK`, stopped first at ConnectionStarter's hidden table): the
 * ClientConnector that ConnectionStarter looks up opens the split transport, whose race stops at TransportCreatorRegistry's.
 */
class SplitTransportTest {
  @Test
  fun `the client's registered connector opens the split transport up to the hidden strings of the transport race`(@TempDir dir: Path) {
    ProjectImpl.open(dir)
    val lifetime = LifetimeDefinition()
    val stop = assertThrows(ExceptionInInitializerError::class.java) {
      // runBlocking waits for the suspending connect, so its error surfaces inside assertThrows.
      runBlocking { service<ClientConnector>().connect(URI("tcp://127.0.0.1:1/join"), lifetime, null) }
    }
    // Ended after the attempt, so nothing bound to it outlives the test.
    lifetime.terminate()
    // The first static-initialiser frame in the cause must belong to TransportCreatorRegistry; an
    // initialiser failing in any other class fails the test.
    assertEquals(TransportCreatorRegistry::class.java.name, stop.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }
}
