// Stand-in for the host IDE's API (not rebuilt): how the application was started.
package com.intellij.idea;

public final class AppMode {
  private AppMode() {
  }

  /** The stand-in runs from built modules, never from the IDE's own development build. */
  public static boolean isRunningFromDevBuild() {
    return false;
  }
}
