/*
 * Defines the link events and the loop that collects them. run stores its coroutine scope and
 * collects the event flow with a collector that gets two empty atomic references, the loop and
 * that scope. terminate cancels the stored scope, which ends the collection and everything
 * launched in it.
 */
package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.URI
import java.util.concurrent.atomic.AtomicReference

/** A change of the link the client follows. */
sealed class LinkEvent

/** Follows the link events: connects to each new link, reconnects when it changes, disconnects on request; ends on [terminate]. */
class LinkConnectionLoop(val userName: String, private val events: Flow<LinkEvent>) {
  object Disconnect : LinkEvent()
  class NewConnection(val url: URI) : LinkEvent()

  /** A running connection: the link it follows and its job. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  /**
   * Null until run starts, so calling terminate before then does nothing.
   */
  @Volatile private var scope: CoroutineScope? = null

  suspend fun run() = coroutineScope {
    // Stored before collecting starts, so terminate can cancel a loop that is already waiting for
    // events.
    scope = this
    events.collect(ConnectionTrackerCollector(AtomicReference(), AtomicReference(), this@LinkConnectionLoop, this))
  }

  fun terminate() {
    scope?.cancel()
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
