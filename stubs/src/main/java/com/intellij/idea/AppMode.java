// Stand-in for the host IDE's API (not rebuilt): how the application was started.
package com.intellij.idea;

public final class AppMode {
  private AppMode() {
  }

  /** The stand-in runs from built modules, never from the IDE's own development build. */
  public static boolean isRunningFromDevBuild() {
    return false;
  }

  /** Whether this process is the host of remote development (started with -Didea.remote.dev.host=true). */
  public static boolean isRemoteDevHost() {
    return Boolean.getBoolean("idea.remote.dev.host");
  }
}
