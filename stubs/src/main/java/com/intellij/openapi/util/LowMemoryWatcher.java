// Stand-in for the host IDE's API (not rebuilt): runs the registered actions when the heap runs low (after a GC leaves little free).
package com.intellij.openapi.util;

import org.jetbrains.annotations.NotNull;

import javax.management.NotificationEmitter;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryNotificationInfo;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LowMemoryWatcher {
  private static final List<LowMemoryWatcher> WATCHERS = new CopyOnWriteArrayList<>();
  private final Runnable myRunnable;

  static {
    for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
      if (pool.getType() == MemoryType.HEAP && pool.isCollectionUsageThresholdSupported() && pool.getUsage().getMax() > 0) {
        pool.setCollectionUsageThreshold((long)(pool.getUsage().getMax() * 0.95));
      }
    }
    ((NotificationEmitter)ManagementFactory.getMemoryMXBean()).addNotificationListener((n, h) -> {
      if (MemoryNotificationInfo.MEMORY_COLLECTION_THRESHOLD_EXCEEDED.equals(n.getType())) onLowMemory();
    }, null, null);
  }

  private LowMemoryWatcher(@NotNull Runnable runnable) {
    myRunnable = runnable;
  }

  public static @NotNull LowMemoryWatcher register(@NotNull Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    // This list holds each watcher strongly until stop is called. The platform holds watchers only
    // weakly, so there a watcher that nobody references can be collected and stops running.
    WATCHERS.add(watcher);
    return watcher;
  }

  /** Runs every registered action, as the host does when memory runs low. */
  public static void onLowMemory() {
    for (LowMemoryWatcher w : WATCHERS) w.myRunnable.run();
  }

  public void stop() {
    WATCHERS.remove(this);
  }
}
