// Stand-in for the rd framework (not rebuilt): runs a block in a coroutine scope that the lifetime's termination cancels.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope

suspend fun <T> Lifetime.lifetimedCoroutineScope(action: suspend CoroutineScope.() -> T): T = coroutineScope {
  val scope = this
  onTermination { scope.cancel() }
  action()
}
