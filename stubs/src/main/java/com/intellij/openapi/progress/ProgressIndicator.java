// Stand-in for the host IDE's API (not rebuilt): progress of a long task.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  boolean isCanceled();
  void cancel();
  default void checkCanceled() { if (isCanceled()) throw new ProcessCanceledException(); }
  default void setText(String text) { }
  default void setText2(String text) { }
  default void setFraction(double fraction) { }
  default void setIndeterminate(boolean indeterminate) { }
  default boolean isIndeterminate() { return false; }
  default double getFraction() { return 0; }
  /**
   * This only means not cancelled here, while the platform's also needs the indicator started and
   * not stopped.
   */
  default boolean isRunning() { return !isCanceled(); }
}
