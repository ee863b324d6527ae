/*
 * Connects the client to a host and follows the connection's state. reconnect runs ReconnectLoop
 * over the flow of targets and only after it returns runs ConnectLambda in the shared context.
 * connectFor opens one connection on a given lifetime, starts collecting the wire state of split
 * connections in that lifetime's scope and publishes Connected. SequentialLifetimes keeps at most
 * one connection lifetime alive, because each next() ends the previous one. State changes are
 * logged with the target URI as a prefix and passed to the application's ConnectionStateHandler.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.state.toConnectionState
import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.split.connection.client.split.SplitClientConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import com.jetbrains.thinclient.loading.ConnectionStateServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** Connects the client to a host through a [ClientConnector] and follows the connection's state. */
class ThinClientConnector(val context: ConnectionContext, private val connector: ClientConnector) {
  /** Hands out one lifetime per connection; taking the next ends the previous. */
  class SequentialLifetimes(private val parent: Lifetime) {
    /**
     * The definition handed out last, or null before the first next(); it is read and replaced
     * only under next()'s monitor.
     */
    private var current: LifetimeDefinition? = null
    @Synchronized fun next(): LifetimeDefinition {
      // Terminating the old definition before nesting a new one keeps connections from
      // overlapping: the second call ends the first call's lifetime and everything registered on
      // it.
      current?.terminate()
      return parent.createNested().also { current = it }
    }
  }

  /**
   * Nested in the shared context's lifetime, so ending that lifetime also ends the current
   * connection's lifetime.
   */
  private val lifetimes = SequentialLifetimes(Context.shared.lifetime)
  @Volatile var lastReconnection: Duration? = null; private set

  /** Connects to the flow's link, retrying until it succeeds, then runs the connection in the shared context. */
  suspend fun reconnect(flow: StateFlow<ConnectionInfo>) = coroutineScope {
    // coroutineScope waits for the children of both steps, so reconnect returns only when the loop
    // and the connect step have finished.
    ReconnectLoop(flow, this@ThinClientConnector).run(this)
    ConnectLambda(context).invoke(this)
  }

  /** Logs the state and hands it to the registered [ConnectionStateHandler]. */
  suspend fun handleConnectionState(state: ConnectionCounter) {
    logMessage(this, logger, "connection state: ${state.toConnectionState()}")
    // When the service lookup gives null, the state is only logged.
    ApplicationManager.getApplication().getService(ConnectionStateHandler::class.java)?.publishState(state.toConnectionState())
  }

  companion object {
    val logger: Logger = Logger.getInstance(ThinClientConnector::class.java)

    fun logMessage(owner: ThinClientConnector, logger: Logger, message: String, e: Throwable? = null) {
      // Every message gets the target URI in brackets as a prefix, so the log lines of different
      // connections can be told apart.
      val text = "[${owner.context.uri}] $message"
      // Messages without an exception go to info; those with one go to warn with its stack trace.
      if (e == null) logger.info(text) else logger.warn(text, e)
    }

    /** Shows the state as connecting until the reconnection ends (the scope's cancellation). */
    suspend fun monitorReconnection(initial: ConnectionInfo, scope: CoroutineScope) {
      // Republishes Connecting once a second. The loop ends at the isActive check or when delay
      // throws CancellationException after the scope is cancelled.
      while (scope.isActive) {
        ConnectionStateServices.instance.updateState(com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connecting)
        delay(1000)
      }
    }

    /**
     * Gives companion code access to an instance's private lifetimes.
     */
    fun getConnectionLifetimes(owner: ThinClientConnector): SequentialLifetimes = owner.lifetimes

    suspend fun connectFor(owner: ThinClientConnector, lifetime: Lifetime, target: ConnectionInfo) {
      val connection = owner.connector.connect(target.uri, lifetime, null)
      // Only split connections expose a wire state. Its collector runs in the connection
      // lifetime's scope, so it stops when that lifetime ends, for example when
      // SequentialLifetimes.next hands out the next one.
      if (connection is SplitClientConnection) lifetime.coroutineScope.launch { StateCollector(connection.wireState, owner)(this) }
      // Connected is published as soon as connect returns, not when the wire state reports it.
      ConnectionStateServices.instance.updateState(com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connected)
    }

    fun reportReconnection(owner: ThinClientConnector, elapsed: Duration) {
      owner.lastReconnection = elapsed
    }
  }
}
