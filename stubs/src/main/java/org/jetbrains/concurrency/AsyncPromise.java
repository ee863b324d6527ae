// Stand-in for the host IDE's API (not rebuilt): a promise completed later (a CompletableFuture).
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Unlike the IntelliJ class, which wraps a CompletableFuture, this stub is one, so callers also
 * see complete, get and join.
 */
public class AsyncPromise<T> extends CompletableFuture<T> implements CancellablePromise<T>, Promise<T> {
  private final CompletableFuture<T> myFuture = this;

  public void setResult(T result) { myFuture.complete(result); }

  public boolean setError(Throwable error) { return myFuture.completeExceptionally(error); }

  @Override public Promise<T> onSuccess(Consumer<? super T> handler) { myFuture.thenAccept(handler); return this; }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    myFuture.exceptionally(e -> { handler.accept(e instanceof java.util.concurrent.CompletionException && e.getCause() != null ? e.getCause() : e); return null; });
    return this;
  }

  @Override public boolean isSucceeded() { return myFuture.isDone() && !myFuture.isCompletedExceptionally(); }

  @Override
  public T blockingGet(int timeout, TimeUnit timeUnit) throws java.util.concurrent.ExecutionException, java.util.concurrent.TimeoutException {
    try {
      return myFuture.get(timeout, timeUnit);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    }
  }
}
