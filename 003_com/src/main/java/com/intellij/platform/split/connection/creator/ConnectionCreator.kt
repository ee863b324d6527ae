/*
 * Races a list of connection providers. connect launches one ConnectionCoroutine per provider in
 * the caller's scope, then suspends on a shared future. The companion functions are the callbacks
 * those coroutines use: register records an attempt's connection under its id, and verify checks
 * that it is still registered and has connected. onAttemptFailed drops the attempt and counts
 * down; when every attempt has failed, the future fails with a TransportException.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.intellij.platform.split.connection.impl.socket.error.TransportException
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Tries all [providers] at once (one [ConnectionCoroutine] each); the first connection that is ready wins. */
class ConnectionCreator(
  private val lifetime: LifetimeDefinition,
  private val providers: List<ConnectionProvider>,
  private val label: String,
) {
  /**
   * Maps each attempt id to its current connection. It is a ConcurrentHashMap because the attempts
   * run in parallel coroutines.
   */
  private val connections = ConcurrentHashMap<String, Connection>()

  suspend fun connect(scope: CoroutineScope): Connection {
    // With no providers, no attempt would ever complete the future, so this fails at once.
    if (providers.isEmpty()) throw TransportException("$label: no connection providers")
    val result = CompletableFuture<Connection>()
    // Counts the attempts still pending, starting at the number of providers. With 3 providers,
    // the third failure fails the result.
    val attempts = AtomicInteger(providers.size)
    // Each attempt is labelled with the label plus its index, such as "host#0" and "host#1".
    providers.forEachIndexed { index, provider ->
      scope.launch(block = ConnectionCoroutine(lifetime, provider, "$label#$index", index, this, result, attempts, label))
    }
    // Suspends until an attempt completes the future or all of them fail.
    return result.await()
  }

  companion object {
    /** An attempt ended without a connection: its lifetime ends, and the last one fails the result. */
    @JvmStatic
    fun onAttemptFailed(
      attempts: AtomicInteger, owner: ConnectionCreator, result: CompletableFuture<Connection>, label: String,
      index: Int, connectionId: String, provider: ConnectionProvider, lifetime: LifetimeDefinition,
    ) {
      // Removed first, so any later verify for this id returns false.
      owner.connections.remove(connectionId)
      lifetime.terminate()
      // decrementAndGet is atomic, so exactly one failing attempt sees zero. If another attempt
      // has already completed the result, completeExceptionally has no effect.
      if (attempts.decrementAndGet() == 0) {
        result.completeExceptionally(TransportException("$label: all ${owner.providers.size} attempts failed, the last was #$index (${provider.name})"))
      }
    }

    /**
     * Replaces any connection registered earlier under the same id.
     */
    @JvmStatic
    fun register(owner: ConnectionCreator, connectionId: String, connection: Connection) {
      owner.connections[connectionId] = connection
    }

    /** Whether [connection] is still the registered one for its attempt and has connected. */
    @JvmStatic
    suspend fun verify(owner: ConnectionCreator, connectionId: String, connection: Connection): Boolean =
      owner.connections[connectionId] === connection && CreatorTimeout(connection).await() is ConnectedTransport
  }
}
