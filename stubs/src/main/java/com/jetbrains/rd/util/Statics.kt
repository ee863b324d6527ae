// Stand-in for the rd framework (not rebuilt): per-type stacks of process-wide values, and the logger factory kept there.
package com.jetbrains.rd.util

import kotlin.reflect.KClass

interface ILoggerFactory {
  fun getLogger(category: String): com.intellij.openapi.diagnostic.Logger
}

class Statics<T : Any> private constructor() {
  private val stack = java.util.concurrent.CopyOnWriteArrayList<T>()
  fun push(value: T) { stack.add(value) }
  fun pop(): T? = stack.removeLastOrNull()
  fun get(): T? = stack.lastOrNull()
  companion object {
    private val all = java.util.concurrent.ConcurrentHashMap<KClass<*>, Statics<*>>()
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}

/** Adds [value] for as long as [lifetime] lives. */
fun <T> MutableCollection<T>.addUnique(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, value: T) {
  require(!contains(value)) { "Already holds $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [key] to [value] for as long as [lifetime] lives. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, key: K, value: V) {
  require(!containsKey(key)) { "Already holds $key" }
  put(key, value)
  lifetime.onTermination { remove(key) }
}
