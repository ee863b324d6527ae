// Stand-in for the host IDE's API (not rebuilt): hears of plug-ins loaded and unloaded while the IDE runs.
package com.intellij.ide.plugins;

import com.intellij.util.messages.Topic;
import org.jetbrains.annotations.NotNull;

public interface DynamicPluginListener {
  Topic<DynamicPluginListener> TOPIC = new Topic<>(DynamicPluginListener.class, Topic.BroadcastDirection.NONE);

  default void beforePluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
  }

  default void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
  }

  default void beforePluginUnload(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }

  default void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }
}
