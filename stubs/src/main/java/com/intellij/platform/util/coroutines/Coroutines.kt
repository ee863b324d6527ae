// Stand-in for the host IDE's API (not rebuilt): coroutine utilities.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Maps the elements concurrently, at most [concurrency] at a time; the result keeps the collection's order. */
suspend fun <X, Y> Collection<X>.mapConcurrent(concurrency: Int = Runtime.getRuntime().availableProcessors(), transform: suspend (X) -> Y): List<Y> = coroutineScope {
  val permits = List(maxOf(1, concurrency)) { Mutex() }
  // Element i waits on lock i mod n even while other locks are free, whereas the library gives any
  // free slot to the next element.
  mapIndexed { i, x -> async { permits[i % permits.size].withLock { transform(x) } } }.awaitAll()
}
