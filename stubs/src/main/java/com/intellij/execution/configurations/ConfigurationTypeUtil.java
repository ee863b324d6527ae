// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import standin.PluginRegistry;

/**
 * Searches PluginRegistry's configurationType extensions by class, throwing when none matches, or
 * by id, giving null.
 */
public final class ConfigurationTypeUtil {
  private ConfigurationTypeUtil() {
  }

  public static @NotNull <T extends ConfigurationType> T findConfigurationType(@NotNull Class<T> configurationTypeClass) {
    for (Object type : PluginRegistry.get().extensions("com.intellij.configurationType")) {
      if (configurationTypeClass.isInstance(type)) return configurationTypeClass.cast(type);
    }
    throw new IllegalArgumentException("Configuration type not registered: " + configurationTypeClass.getName());
  }

  public static @Nullable ConfigurationType findConfigurationType(@NotNull String id) {
    for (Object type : PluginRegistry.get().extensions("com.intellij.configurationType")) {
      if (type instanceof ConfigurationType t && t.getId().equals(id)) return t;
    }
    return null;
  }
}
