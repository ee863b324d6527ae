// Stand-in for the host IDE's API (not rebuilt): the id of the client (local or remote) that work is done for.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    private val current = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val currentOrNull: ClientId? get() = current.get()

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T {
      val previous = current.get()
      current.set(clientId)
      try {
        return action()
      }
      finally {
        current.set(previous)
      }
    }
  }
}
