/*
 * Decodes each key and value byte pair that the collected flow emits, using the cache's own
 * converters, and stores the result in its localCache.
 */
package com.jetbrains.thinclient.util

import kotlinx.coroutines.flow.FlowCollector

/** Puts each entry that the host's cache holds into the local cache. */
internal class LocalRemoteCacheClosure1x1<K, V>(private val cache: LocalRemoteCache<K, V>) : FlowCollector<Pair<ByteArray, ByteArray>> {
  override suspend fun emit(value: Pair<ByteArray, ByteArray>) {
    cache.localCache.put(cache.keyFromBytes(value.first), cache.valueFromBytes(value.second))
  }
}
