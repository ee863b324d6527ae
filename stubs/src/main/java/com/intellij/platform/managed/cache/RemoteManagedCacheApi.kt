// Stand-in for the host IDE's API (not rebuilt): the host side of the caches a frontend keeps there; the stand-in host keeps them in memory.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: ProjectId)
data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

interface RemoteManagedCacheApi {
  /** Creates the cache (dropping its entries when the version changed) and gives its entries. */
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>>
  /** Puts a value; a null value removes the key. */
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?)
  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray?

  companion object {
    private val hostCaches: RemoteManagedCacheApi by lazy { InMemoryHostCaches() }
    @JvmStatic fun getInstance(): RemoteManagedCacheApi = hostCaches
  }
}

private class InMemoryHostCaches : RemoteManagedCacheApi {
  private class Cache(val version: Int) { val map = ConcurrentHashMap<ByteBuffer, ByteArray>() }
  private val caches = ConcurrentHashMap<CacheId, Cache>()

  override suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val cache = caches.compute(cacheId) { _, old -> if (old?.version == buildParams.serDeVersion) old else Cache(buildParams.serDeVersion) }!!
    return cache.map.entries.map { it.key.array().copyOf() to it.value }.asFlow()
  }
  override suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val map = caches[cacheId]?.map ?: return
    if (value == null) map.remove(ByteBuffer.wrap(key.copyOf())) else map[ByteBuffer.wrap(key.copyOf())] = value
  }
  override suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = caches[cacheId]?.map?.get(ByteBuffer.wrap(key))
}
