/*
 * Tracks each connected client's backend, connection and installation id in a concurrent map keyed
 * by client id. Lookups go by client id through Clients, or by transport through installationFor.
 * Installation ids are exposed only hashed.
 */
package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.client.ClientConnection
import com.intellij.platform.split.connection.client.transport.channel.TransportChannel
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's connections to its clients: each client's session with the connection it came over, and the client installation
 * that a transport belongs to.
 */
class BackendConnectionManager {
  /**
   * Registering an id that is already present replaces the earlier backend.
   */
  private val backends = ConcurrentHashMap<ClientId, ClientBackend>()
  private val clients = Clients()

  /** Records that [clientId] connected over [connection] from the installation [installationId]; returns its backend. */
  fun register(clientId: ClientId, connection: ClientConnection, installationId: String): ClientBackend =
    ClientBackend(clientId, ClientBackendSession(connection), installationId).also { backends[clientId] = it }

  fun unregister(clientId: ClientId) {
    backends.remove(clientId)
  }

  fun clients(): Clients = clients

  /** The installation of the client whose connection runs over [transport]. */
  fun installationFor(transport: TransportChannel): ClientInstallation {
    // A linear scan by channel equality: the first match wins, and no match throws
    // IllegalStateException.
    val backend = backends.values.firstOrNull { it.session().connection().transportChannel() == transport }
                  ?: throw IllegalStateException("No client is connected over $transport")
    return ClientInstallation(backend.installationId)
  }

  /**
   * Reads the live map, so its results reflect registrations made after it was obtained.
   */
  inner class Clients {
    /**
     * Throws for a client id that is not registered, rather than returning null.
     */
    fun forClient(clientId: ClientId): ClientBackend =
      backends[clientId] ?: throw IllegalStateException("Client $clientId is not connected")

    /**
     * Returns a snapshot list, which later changes to the map do not alter.
     */
    fun all(): List<ClientBackend> = backends.values.toList()
  }
}

class ClientBackend(val clientId: ClientId, private val session: ClientBackendSession, internal val installationId: String) {
  fun session(): ClientBackendSession = session
}

class ClientBackendSession(private val connection: ClientConnection) {
  fun connection(): ClientConnection = connection
}

/** A client installation; its id leaves the host only hashed. */
class ClientInstallation(private val installationId: String) {
  /**
   * Hashes the id's UTF-8 bytes with SHA-256. The 32 bytes give 64 hex digits, of which the first
   * 16, or 64 bits, are kept.
   */
  fun anonymizedInstallId(): String =
    MessageDigest.getInstance("SHA-256").digest(installationId.toByteArray()).joinToString("") { "%02x".format(it) }.take(16)
}
