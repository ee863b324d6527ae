// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines.future

import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.CompletionStage
import java.util.concurrent.ExecutionException

/** Suspends until the stage completes; cancelling the coroutine cancels a CompletableFuture. */
suspend fun <T> CompletionStage<T>.await(): T {
  val future = toCompletableFuture()
  if (future.isDone) {
    try {
      @Suppress("BlockingMethodInNonBlockingContext")
      return future.get()
    } catch (e: ExecutionException) {
      throw e.cause ?: e
    }
  }
  return suspendCancellableCoroutine { c ->
    whenComplete { value, error ->
      if (error == null) c.resumeWith(Result.success(value))
      else c.resumeWith(Result.failure((error as? CompletionException)?.cause ?: error))
    }
    // Only a stage that is itself a CompletableFuture gets cancelled here; the library cancels the
    // toCompletableFuture result.
    c.invokeOnCancellation { (this as? CompletableFuture<*>)?.cancel(false) }
  }
}
