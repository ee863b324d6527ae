// Stand-in for the host IDE's API (not rebuilt): promises that can be cancelled.
package org.jetbrains.concurrency;

import java.util.concurrent.Future;

public interface CancellablePromise<T> extends Future<T> {
}
