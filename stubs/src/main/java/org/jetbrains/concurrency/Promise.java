// Stand-in for the host IDE's API (not rebuilt): a result that comes later.
package org.jetbrains.concurrency;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public interface Promise<T> {
  Promise<T> onSuccess(Consumer<? super T> handler);

  Promise<T> onError(Consumer<? super Throwable> handler);

  boolean isSucceeded();

  /** Waits for the result; null when it did not come in time; the error is thrown as it was. */
  T blockingGet(int timeout, TimeUnit timeUnit) throws java.util.concurrent.ExecutionException, java.util.concurrent.TimeoutException;
}
