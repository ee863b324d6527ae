// Stand-in for the host IDE's API (not rebuilt): the application's thread pools.
package com.intellij.util.concurrency;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.*;

public final class AppExecutorUtil {
  private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2, daemon("scheduled"));
  private static final ExecutorService POOL = Executors.newCachedThreadPool(daemon("pooled"));

  private AppExecutorUtil() {
  }

  private static ThreadFactory daemon(String name) {
    return r -> {
      Thread t = new Thread(r, "ApplicationImpl " + name + " thread");
      t.setDaemon(true);
      return t;
    };
  }

  public static @NotNull ExecutorService getAppExecutorService() {
    return POOL;
  }

  public static @NotNull ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULED;
  }

  /**
   * Makes its own fixed pool here; the real one runs tasks on the shared application pool, at most
   * maxThreads at once.
   */
  public static @NotNull ExecutorService createBoundedApplicationPoolExecutor(@NotNull String name, int maxThreads) {
    return Executors.newFixedThreadPool(maxThreads, daemon(name));
  }

  public static @NotNull ScheduledExecutorService createBoundedScheduledExecutorService(@NotNull String name, int maxThreads) {
    return Executors.newScheduledThreadPool(maxThreads, daemon(name));
  }
}
