/*
 * Wraps the scope the service is constructed with. instance looks up the application service on
 * every call, and context always returns Dispatchers.IO for connection work.
 */
package com.intellij.platform.split.connection.client.scope

import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The application's coroutine scope for connection work (an application service; the host hands it the scope). */
class ConnectionScope(private val scope: CoroutineScope) {
  fun scope(): CoroutineScope = scope

  companion object {
    @JvmStatic
    fun instance(): ConnectionScope = service()

    @JvmStatic
    fun context(): CoroutineContext = Dispatchers.IO
  }
}
