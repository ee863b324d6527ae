// Stand-in for the host IDE's API (not rebuilt): a promise completed later (a CompletableFuture).
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;

public class AsyncPromise<T> extends CompletableFuture<T> implements CancellablePromise<T> {
}
