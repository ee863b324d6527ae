// Stand-in for the host IDE's API (not rebuilt): the id of the client a piece of work runs for, kept per thread and in coroutine contexts.
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  override fun toString() = value
  companion object {
    @JvmField val localId = ClientId("Host")
    private val currentId = ThreadLocal<ClientId?>()
    @JvmStatic val current: ClientId get() = currentOrNull ?: localId
    @JvmStatic val currentOrNull: ClientId? get() = currentId.get()
    @JvmStatic fun <T> withClientId(id: ClientId?, action: () -> T): T {
      val old = currentId.get(); currentId.set(id)
      try { return action() } finally { currentId.set(old) }
    }
    @JvmStatic fun <T> withExplicitClientId(id: ClientId?, action: () -> T): T = withClientId(id, action)
    fun coroutineContext(): CoroutineContext = current.asContextElement()
  }
}

class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>
}
fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)
