// Stand-in for the host IDE's API (not rebuilt): a plug-in's id.
package com.intellij.openapi.extensions;

import org.jetbrains.annotations.NotNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Interns ids by string in a shared concurrent map, so equal strings yield one instance.
 */
public final class PluginId implements Comparable<PluginId> {
  private static final Map<String, PluginId> IDS = new ConcurrentHashMap<>();
  private final String myId;

  private PluginId(@NotNull String id) {
    myId = id;
  }

  public static @NotNull PluginId getId(@NotNull String id) {
    return IDS.computeIfAbsent(id, PluginId::new);
  }

  public @NotNull String getIdString() {
    return myId;
  }

  @Override
  public int compareTo(@NotNull PluginId o) {
    return myId.compareTo(o.myId);
  }

  @Override
  public String toString() {
    return myId;
  }
}
