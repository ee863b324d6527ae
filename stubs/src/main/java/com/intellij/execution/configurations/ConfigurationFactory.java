// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import com.intellij.openapi.components.BaseState;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConfigurationFactory {
  private final ConfigurationType myType;

  protected ConfigurationFactory(@NotNull ConfigurationType type) {
    myType = type;
  }

  /** For a type that is its own factory. */
  protected ConfigurationFactory() {
    myType = (ConfigurationType)this;
  }

  public @NotNull ConfigurationType getType() {
    return myType;
  }

  public @NotNull String getId() {
    return getType().getId();
  }

  public @NotNull String getName() {
    return getType().getDisplayName();
  }

  public abstract @NotNull RunConfiguration createTemplateConfiguration(@NotNull Project project);

  public @NotNull RunConfiguration createConfiguration(@Nullable String name, @NotNull RunConfiguration template) {
    // The template itself is renamed and returned; IntelliJ's factory clones the template first,
    // so the template stays unchanged.
    if (name != null) template.setName(name);
    return template;
  }

  public @Nullable Class<? extends BaseState> getOptionsClass() {
    return null;
  }

  public javax.swing.Icon getIcon() { return getType().getIcon(); }

  public boolean isEditableInDumbMode() { return false; }

  public boolean isApplicable(@NotNull Project project) { return true; }
}
