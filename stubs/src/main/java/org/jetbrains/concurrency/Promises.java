// Stand-in for the host IDE's API (not rebuilt): promise helpers.
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;

public final class Promises {
  /** A promise that was cancelled (its error handlers run). */
  public static <T> Promise<T> cancelledPromise() {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.cancel(false);
    return promise;
  }

  @SuppressWarnings("unchecked")
  public static <T> CompletableFuture<T> asCompletableFuture(CancellablePromise<T> promise) {
    if (promise instanceof CompletableFuture<?> f) return (CompletableFuture<T>)f;
    return CompletableFuture.supplyAsync(() -> {
      try { return promise.get(); } catch (Exception e) { throw new RuntimeException(e); }
    });
  }
}
