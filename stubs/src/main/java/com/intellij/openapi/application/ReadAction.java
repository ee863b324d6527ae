// Stand-in for the host IDE's API (not rebuilt): read actions (one lock-free reader model in the stand-in).
package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.ThrowableRunnable;
import org.jetbrains.annotations.NotNull;

import java.util.concurrent.Callable;

public final class ReadAction {
  private ReadAction() {
  }

  /**
   * Runs the action directly; the IDE's ReadAction takes the application read lock first.
   */
  public static <E extends Throwable> void run(@NotNull ThrowableRunnable<E> action) throws E {
    action.run();
  }

  public static <T, E extends Throwable> T compute(@NotNull ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }

  public static <T> @NotNull NonBlockingReadAction<T> nonBlocking(@NotNull Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }

  public static @NotNull NonBlockingReadAction<Void> nonBlocking(@NotNull Runnable task) {
    return new NonBlockingReadAction<>(() -> {
      task.run();
      return null;
    });
  }
}
