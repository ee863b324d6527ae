// Stand-in for the host IDE's API (not rebuilt): counts UI activity (toolbars update their actions on a change).
package com.intellij.ide;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker {
  private static final ActivityTracker INSTANCE = new ActivityTracker();
  private final AtomicInteger myCount = new AtomicInteger();

  public static ActivityTracker getInstance() { return INSTANCE; }

  public void inc() { myCount.incrementAndGet(); }

  public int getCount() { return myCount.get(); }
}
