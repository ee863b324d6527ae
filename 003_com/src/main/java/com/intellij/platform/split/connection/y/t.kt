/*
 * Keeps one process-wide client connection object, reached through the companion's static y(),
 * that reconnects whenever its target or its on-off switch changes. Each change goes through open,
 * which ends the previous connection's lifetime and, when enabled with a URI, starts a new connect
 * in a supervisor scope. Incoming messages are fired on the received signal.
 */
package com.intellij.platform.split.connection.y

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.client.split.SplitClientConnection
import com.intellij.platform.split.connection.transport.errors.ConnectionException
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.net.URI

/** Holder of the client's split connection (the names are the obfuscated ones the callers use). */
class t {
  /**
   * The client's split connection (its name is the obfuscated one the callers use): where it connects, whether it is on, the scope of
   * its work. Once on and pointed at a link it connects there ([SplitClientConnection]); the host's messages come in [received].
   */
  class m {
    @Volatile var uri: URI? = null; private set
    @Volatile var enabled: Boolean = false; private set
    @Volatile var connection: SplitClientConnection? = null; private set
    val received = Signal<ByteArray>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var lifetime: LifetimeDefinition? = null

    /** Points the connection at [uri]. */
    fun y(uri: URI) {
      this.uri = uri
      open()
    }

    /** The scope the connection's work runs in. */
    fun y(): CoroutineScope = scope

    /** Turns the connection on or off. */
    fun y(enabled: Boolean) {
      this.enabled = enabled
      open()
    }

    /** Ends the previous connection; connects to the link when on. */
    @Synchronized
    private fun open() {
      lifetime?.terminate()
      connection = null
      // A missing URI or a disabled switch stops here, after the old connection has already been
      // ended, so switching off disconnects.
      val link = uri?.takeIf { enabled } ?: return
      // Stored before the launch, so a later open can terminate this lifetime even while the
      // connect is still running.
      val definition = LifetimeDefinition().also { lifetime = it }
      scope.launch {
        try {
          connection = SplitClientConnection.connect(link, definition, Protocol(link.toString(), definition)) { received.fire(it) }
        }
        catch (e: ConnectionException) {
          Logger.getInstance(m::class.java).warn("$link: ${e.message}")
        }
      }
    }

    companion object {
      private val instance = m()
      @JvmStatic fun y(): m = instance
    }
  }
}
