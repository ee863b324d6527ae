// Stand-in for the rd client library (not rebuilt): requests a frontend queues for the host, numbered in order.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.reactive.Signal
import java.util.WeakHashMap

abstract class FrontendRequest {
  abstract fun createModel(): RdRequest
  open fun debugDescription(): String = javaClass.simpleName
}

abstract class FrontendSimpleRequest : FrontendRequest()

/** A queued request: its number and the model sent to the host. */
class QueuedRequest(val number: Long, val model: RdRequest, val description: String)

class FrontendAsyncRequestExecutor(val session: ClientAppSession) {
  /** Fires each request as it is sent to the host (the protocol's side listens here). */
  val sent = Signal<QueuedRequest>()
  /** The number of the last queued request; -1 before the first. */
  @Volatile var lastQueuedRequest: Long = -1L; private set

  /** Numbers the request and sends it: the host gets the requests in the order of their numbers. */
  fun submitRequest(request: FrontendRequest) {
    synchronized(this) { sent.fire(QueuedRequest(++lastQueuedRequest, request.createModel(), request.debugDescription())) }
  }

  companion object {
    private val executors = WeakHashMap<ClientAppSession, FrontendAsyncRequestExecutor>()
    @JvmStatic fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      synchronized(executors) { executors.getOrPut(session) { FrontendAsyncRequestExecutor(session) } }
  }
}
