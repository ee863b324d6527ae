// Stand-in for the host IDE's API (not rebuilt): how plug-ins were loaded.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  /** The Kotlin-object form of the class, for callers that reach it as PluginManagerCore.INSTANCE. */
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();
  /** The stand-in loads no IDE plug-ins of its own: the list stays empty. */
  private static final java.util.List<IdeaPluginDescriptor> plugins = java.util.List.of();

  private PluginManagerCore() {
  }

  /** The stand-in loads its plug-ins with the application: they are there from the start. */
  public static boolean arePluginsInitialized() {
    return true;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return plugins.toArray(new IdeaPluginDescriptor[0]);
  }

  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return java.util.concurrent.CompletableFuture.completedFuture(
      plugins.stream().filter(IdeaPluginDescriptor::isEnabled).toList());
  }

  /** The stand-in loads built modules, never the IDE's sources (set -Didea.running.from.sources=true to say otherwise). */
  public static boolean isRunningFromSources() {
    return Boolean.getBoolean("idea.running.from.sources");
  }
}
