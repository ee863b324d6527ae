/*
 * Layers a typed local cache over a remote cache that stores keys and values as byte arrays,
 * serialized through the supplied DataExternalizers. Writes and removals go to the local cache
 * first, then to the remote one. Reads try the local cache and fall back to the remote one. At
 * construction it starts collecting the remote entries in the given coroutine scope.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class LocalRemoteCache<K, V>(internal val localCache: ManagedCache<K, V>, private val remoteCache: ManagedCache<ByteArray, ByteArray>, private val keySerializer: DataExternalizer<K>, private val valueSerializer: DataExternalizer<V>, coroutineScope: CoroutineScope) :
  ManagedCache<K, V> {

  init {
    // Collect the remote entries in the background
    coroutineScope.launch {
      // The collector gets this instance, and collection runs inside the caller's scope rather
      // than blocking construction.
      remoteCache.entries().collect(LocalRemoteCacheClosure1x1(this@LocalRemoteCache))
    }
  }

  /**
   * Only local entries are listed, so entries present only remotely are left out.
   */
  override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

  override suspend fun put(key: K, value: V) {
    localCache.put(key = key, value = value)
    remoteCache.put(key = toBytes(key), value = valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    val localValue = localCache.get(key = key)
    // A null local result, whether the key is missing or the stored value is null, triggers the
    // remote lookup; that lookup yields null if the remote cache has no entry either.
    return if (localValue != null) {
      localValue
    }
    else {
      remoteCache.get(key = toBytes(key))?.let { valueFromBytes(it) }
    }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key = key)
    remoteCache.remove(key = toBytes(key))
  }

  private fun toBytes(key: K): ByteArray {
    return getBytes(data = key, serializer = keySerializer)
  }

  internal fun keyFromBytes(bytes: ByteArray): K {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(stream)
  }

  internal fun valueFromBytes(bytes: ByteArray): V {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(stream)
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(data = value, serializer = valueSerializer)
  }

  /**
   * Each call writes into a fresh buffer; remote lookups rely on equal keys serializing to the
   * same bytes.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val stream = ByteArrayOutputStream()
    serializer.save(DataOutputStream(stream), data)
    return stream.toByteArray()
  }
}
