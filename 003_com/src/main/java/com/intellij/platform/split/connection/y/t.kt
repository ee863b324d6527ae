package com.intellij.platform.split.connection.y

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/** Holder of the client's split connection (the names are the obfuscated ones the callers use). */
class t {
  /** The client's split connection (its name is the obfuscated one the callers use): where it connects, whether it is on, the scope of its work. */
  class m {
    @Volatile var uri: URI? = null; private set
    @Volatile var enabled: Boolean = false; private set
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Points the connection at [uri]. */
    fun y(uri: URI) {
      this.uri = uri
    }

    /** The scope the connection's work runs in. */
    fun y(): CoroutineScope = scope

    /** Turns the connection on or off. */
    fun y(enabled: Boolean) {
      this.enabled = enabled
    }

    companion object {
      private val instance = m()
      @JvmStatic fun y(): m = instance
    }
  }
}
