// Stand-in for the host IDE's API (not rebuilt): how plug-ins were loaded.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  private PluginManagerCore() {
  }

  /** The stand-in loads built modules, never the IDE's sources (set -Didea.running.from.sources=true to say otherwise). */
  public static boolean isRunningFromSources() {
    return Boolean.getBoolean("idea.running.from.sources");
  }
}
