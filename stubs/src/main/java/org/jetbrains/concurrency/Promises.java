// Stand-in for the host IDE's API (not rebuilt): promise helpers.
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;

public final class Promises {
  @SuppressWarnings("unchecked")
  public static <T> CompletableFuture<T> asCompletableFuture(CancellablePromise<T> promise) {
    if (promise instanceof CompletableFuture<?> f) return (CompletableFuture<T>)f;
    return CompletableFuture.supplyAsync(() -> {
      try { return promise.get(); } catch (Exception e) { throw new RuntimeException(e); }
    });
  }
}
