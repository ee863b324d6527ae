// Stand-in for the host IDE's API (not rebuilt): concurrent collections.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

interface ConcurrentList<E> : MutableList<E>

private class CopyOnWriteConcurrentList<E> : CopyOnWriteArrayList<E>(), ConcurrentList<E>

object ContainerUtil {
  /** The first item the condition takes, or null. */
  @JvmStatic
  fun <T> find(array: Array<out T>, condition: java.util.function.Predicate<in T>): T? = array.firstOrNull { condition.test(it) }

  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = CopyOnWriteConcurrentList()

  @JvmStatic
  fun <T> find(iterable: Iterable<T>, condition: java.util.function.Predicate<in T>): T? = iterable.firstOrNull { condition.test(it) }

  @JvmStatic
  fun <T> exists(iterable: Iterable<T>, condition: java.util.function.Predicate<in T>): Boolean = iterable.any { condition.test(it) }

  @JvmStatic
  fun <T, V> map(array: Array<T>, mapping: java.util.function.Function<in T, out V>): List<V> = array.map { mapping.apply(it) }

  @JvmStatic
  fun <T, V> map(items: Collection<T>, mapping: java.util.function.Function<in T, out V>): List<V> = items.map { mapping.apply(it) }

  @JvmStatic
  fun <T> concat(a: List<T>, b: List<T>): List<T> = a + b

  @JvmStatic
  fun <T> getFirstItem(items: Collection<T>?): T? = items?.firstOrNull()

  @JvmStatic
  fun <T> getFirstItem(items: Collection<T>?, defaultItem: T): T = if (items.isNullOrEmpty()) defaultItem else items.first()

  @JvmStatic
  fun <T> subList(list: List<T>, from: Int): List<T> = list.subList(from, list.size)

  @JvmStatic
  fun <T> filter(collection: Collection<T>, condition: com.intellij.openapi.util.Condition<in T>): List<T> = collection.filter { condition.value(it) }

  @JvmStatic
  fun <T> filter(array: Array<T>, condition: com.intellij.openapi.util.Condition<in T>): List<T> = array.filter { condition.value(it) }
}
