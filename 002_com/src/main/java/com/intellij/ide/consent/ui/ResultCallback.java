/*
 * Bridges a Consumer callback to a CompletableFuture, so code waiting on the future gets the
 * answer the callback receives.
 */
package com.intellij.ide.consent.ui;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes a feedback request's future with what the account service answered. */
class ResultCallback implements Consumer<Object> {
  private final long key;
  private final CompletableFuture<Object> future;

  /**
   * Takes a raw CompletableFuture, so the type of the answer is not checked here.
   */
  ResultCallback(long key, CompletableFuture future) {
    this.key = key;
    this.future = future;
  }

  @Override
  public void accept(Object result) {
    // Only the first call completes the future; CompletableFuture ignores later results.
    future.complete(result);
  }
}
