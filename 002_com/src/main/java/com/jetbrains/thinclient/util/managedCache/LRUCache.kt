/*
 * Access order makes reads count as use: with maxSize 2, a third insert evicts the least recently
 * touched key.
 */
package com.jetbrains.thinclient.util.managedCache

/** A map that keeps at most [maxSize] entries, dropping the least recently used one. */
internal class LRUCache<K, V>(private val maxSize: Int = 1024) : LinkedHashMap<K, V>(16, 0.75f, true) {
  override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
