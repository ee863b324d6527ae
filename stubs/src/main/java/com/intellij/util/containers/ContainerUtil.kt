// Stand-in for the host IDE's API (not rebuilt): concurrent collections.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

interface ConcurrentList<E> : MutableList<E>

private class CopyOnWriteConcurrentList<E> : CopyOnWriteArrayList<E>(), ConcurrentList<E>

object ContainerUtil {
  /** Whether the condition takes any item. */
  @JvmStatic
  fun <T> exists(iterable: Iterable<T>, condition: java.util.function.Predicate<in T>): Boolean = iterable.any { condition.test(it) }

  /** The first item the condition takes, or null. */
  @JvmStatic
  fun <T> find(array: Array<out T>, condition: java.util.function.Predicate<in T>): T? = array.firstOrNull { condition.test(it) }

  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = CopyOnWriteConcurrentList()

  @JvmStatic
  fun <T, V> map(array: Array<T>, mapping: java.util.function.Function<in T, out V>): List<V> = array.map { mapping.apply(it) }

  @JvmStatic
  fun <T> getFirstItem(items: Collection<T>?): T? = items?.firstOrNull()
}
