/*
 * Tests two ManagedCache setups. LocalRemoteCache gets a map-backed local cache and a host cache
 * of raw bytes. One host entry is seeded before construction and must show up decoded locally.
 * Then put, get and remove are checked against both sides. An in-memory cache class is then built
 * through reflection and listed repeatedly while a coroutine keeps reading and overwriting its
 * keys.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput
import java.util.concurrent.ConcurrentHashMap

// C10 (remote caches): the local cache is filled from the host's entries, writes go to both, reads fall back to the host.
class LocalRemoteCacheTest {
  /**
   * Backed by a ConcurrentHashMap that the test reads and writes directly. entries() copies the
   * entry set into a list when it is called, and the flow replays that list.
   */
  private class MapCache<K : Any, V : Any> : ManagedCache<K, V> {
    val map = ConcurrentHashMap<K, V>()
    override suspend fun put(key: K, value: V) { map[key] = value }
    override suspend fun get(key: K): V? = map[key]
    override suspend fun remove(key: K) { map.remove(key) }
    override suspend fun entries(): Flow<Pair<K, V>> = map.entries.map { it.key to it.value }.asFlow()
  }
  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }
  /**
   * Encodes a string the same way Strings.save does: "k" becomes 0, 1, 'k', which is a two-byte
   * length followed by the UTF bytes.
   */
  private fun bytes(s: String) = java.io.ByteArrayOutputStream().also { java.io.DataOutputStream(it).writeUTF(s) }.toByteArray()

  @Test
  fun `local cache mirrors the host's cache`() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    val local = MapCache<String, String>()
    // Keyed by Wrapped because ByteArray keys compare by identity, so a fresh bytes("k") would
    // never find an entry.
    val remote = MapCache<Wrapped, ByteArray>()
    val remoteBytes = object : ManagedCache<ByteArray, ByteArray> {
      override suspend fun put(key: ByteArray, value: ByteArray) = remote.put(Wrapped(key), value)
      override suspend fun get(key: ByteArray): ByteArray? = remote.get(Wrapped(key))
      override suspend fun remove(key: ByteArray) = remote.remove(Wrapped(key))
      override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remote.map.entries.map { it.key.bytes to it.value }.asFlow()
    }
    // Put straight into the map before the cache exists, so it reaches local through the initial
    // fill from entries() rather than through any put.
    remote.map[Wrapped(bytes("kept"))] = bytes("on host")
    try {
      val cache = LocalRemoteCache(local, remoteBytes, Strings, Strings, scope)
      // The fill runs in the background on scope, so this polls up to 50 times, 20 ms apart,
      // before asserting.
      repeat(50) { if (local.map["kept"] == null) delay(20) }
      assertEquals("on host", local.map["kept"])

      cache.put("k", "v")
      assertArrayEquals(bytes("v"), remote.map[Wrapped(bytes("k"))])
      // Removing the local copy makes the next get fall back to the host entry that put wrote.
      local.map.remove("k")
      assertEquals("v", cache.get("k"))
      cache.remove("k")
      assertEquals(null, cache.get("k"))
    }
    finally {
      scope.cancel()
    }
  }

  @Test
  fun `in-memory cache lists its entries while others read and write it`() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    val constructor = Class.forName("com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache")
      .getDeclaredConstructor(CoroutineScope::class.java).also { it.isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    val cache = constructor.newInstance(scope) as ManagedCache<Int, Int>
    try {
      repeat(1000) { cache.put(it, it) }
      // Each turn gets key i and then puts key i + 1 with its own value. For example, i = 999
      // reads key 999 and rewrites key 0, so the key count stays at 1000 while the listings run.
      val reader = scope.launch { var i = 0; while (isActive) { cache.get(i++ % 1000); cache.put(i % 1000, i % 1000) } }
      repeat(300) {
        var listed = 0
        cache.entries().collect { listed++ }
        // Every listing must see exactly the 1000 keys, with none dropped or repeated while the
        // writer overwrites them.
        assertEquals(1000, listed)
      }
      reader.cancel()
    }
    finally {
      scope.cancel()
    }
  }

  /**
   * Gives byte arrays content equality and hashing, so they can key a hash map.
   */
  private class Wrapped(val bytes: ByteArray) {
    override fun equals(other: Any?) = other is Wrapped && bytes.contentEquals(other.bytes)
    override fun hashCode() = bytes.contentHashCode()
  }
}
