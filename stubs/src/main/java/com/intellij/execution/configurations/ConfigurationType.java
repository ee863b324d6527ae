// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;

public interface ConfigurationType {
  @NotNull String getDisplayName();

  @NotNull String getConfigurationTypeDescription();

  Icon getIcon();

  @NotNull String getId();

  ConfigurationFactory[] getConfigurationFactories();

  default String getHelpTopic() { return null; }

  default boolean isDumbAware() { return false; }
}
