// Stand-in for the host IDE's API (not rebuilt): what the host knows of a plug-in.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IdeaPluginDescriptor {
  @NotNull PluginId getPluginId();

  @Nullable String getName();

  @Nullable String getVersion();

  /** The code of the paid product this plug-in belongs to; null for a free plug-in. */
  default @Nullable String getProductCode() {
    return null;
  }

  default @Nullable String getVendor() {
    return null;
  }

  default boolean isEnabled() {
    return true;
  }
}
