// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RunConfiguration extends RunProfile, Cloneable {
  @Nullable ConfigurationFactory getFactory();

  @NotNull Project getProject();

  void setName(String name);

  @NotNull SettingsEditor<? extends RunConfiguration> getConfigurationEditor();

  default @NotNull ConfigurationType getType() {
    ConfigurationFactory factory = getFactory();
    // Throws here, while IntelliJ returns its unknown configuration type when there is no factory.
    if (factory == null) throw new IllegalStateException("no factory");
    return factory.getType();
  }

  default void checkConfiguration() throws RuntimeConfigurationException {
  }
}
