// Stand-in for the rd framework (not rebuilt): coroutine helpers on lifetimes and reactive sources.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred

/** Suspends until the source yields a value matching [predicate] and returns it. */
suspend fun <T> ISource<T>.nextValue(lifetime: Lifetime = Lifetime.Eternal, predicate: (T) -> Boolean = { true }): T {
  val result = CompletableDeferred<T>()
  val def = LifetimeDefinition(lifetime)
  def.onTermination { if (!result.isCompleted) result.cancel() }
  try {
    advise(def) { if (!result.isCompleted && predicate(it)) result.complete(it) }
    return result.await()
  } finally { def.terminate() }
}
suspend fun ISource<Boolean>.nextTrueValue(lifetime: Lifetime = Lifetime.Eternal): Boolean = nextValue(lifetime) { it }
