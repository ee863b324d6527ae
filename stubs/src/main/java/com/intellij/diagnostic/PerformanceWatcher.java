// Stand-in for the host IDE's API (not rebuilt): UI responsiveness watching (a snapshot logs how long an activity took).
package com.intellij.diagnostic;

public final class PerformanceWatcher {
  private PerformanceWatcher() { }
  public static Snapshot takeSnapshot() { return new Snapshot(); }
  public static final class Snapshot {
    private final long myStart = System.currentTimeMillis();
    /**
     * Logs only elapsed time; the IDE's also logs responsiveness.
     */
    public void logResponsivenessSinceCreation(String activityName) {
      com.intellij.openapi.diagnostic.Logger.getInstance(PerformanceWatcher.class).info(activityName + " took " + (System.currentTimeMillis() - myStart) + "ms");
    }
  }
}
