/*
 * Holds key-value pairs in memory behind the ManagedCache suspend API, and one Mutex serializes
 * every access to the map. When memory runs low, the watcher emits into a shared flow, and a
 * coroutine in the given scope collects it and clears the whole map under the same lock. The
 * watcher stays registered until the scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class InMemoryPersistentManagedCache<K, V> internal constructor(scope: CoroutineScope) : ManagedCache<K, V> {
  private val map = LRUCache<K, V>()
  private val lock = Mutex()
  /**
   * With a replay of one and DROP_OLDEST, tryEmit from the watcher callback never suspends or
   * fails, and a burst of signals collapses into one pending request.
   */
  private val clearRequests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  init {
    val watcher = LowMemoryWatcher.register {
      clearRequests.tryEmit(Unit)
    }
    // Low-memory signals are debounced before the cache is cleared
    scope.launch {
      clearRequests
        .debounce { 100L }
        .collectLatest {
          lock.withLock { map.clear() }
        }
    }
    scope.coroutineContext.job.invokeOnCompletion {
      watcher.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock { map[key] = value }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock { map[key] }
  }

  override suspend fun remove(key: K) {
    lock.withLock { map.remove(key) }
  }

  /**
   * The entries are copied into a list while the lock is held, so the returned flow goes over a
   * snapshot, and later puts or removes do not change it.
   */
  override suspend fun entries(): Flow<Pair<K, V>> =
    lock.withLock { map.entries.map { it.toPair() } }.asFlow()
}
