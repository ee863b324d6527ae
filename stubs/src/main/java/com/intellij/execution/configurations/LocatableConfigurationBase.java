// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LocatableConfigurationBase<T> extends RunConfigurationBase<T> implements LocatableConfiguration {
  protected LocatableConfigurationBase(@NotNull Project project, @NotNull ConfigurationFactory factory, @Nullable String name) {
    super(project, factory, name);
  }

  @Override
  public boolean isGeneratedName() {
    String suggested = suggestedName();
    return suggested != null && suggested.equals(getName());
  }

  /** Names the configuration as it suggests. */
  public void setGeneratedName() {
    String suggested = suggestedName();
    if (suggested != null) setName(suggested);
  }

  @Override
  public @Nullable String suggestedName() {
    return null;
  }
}
