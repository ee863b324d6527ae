// Stand-in for the host IDE's API (not rebuilt): runnables that throw.
package com.intellij.util;

public interface ThrowableRunnable<T extends Throwable> {
  void run() throws T;
}
