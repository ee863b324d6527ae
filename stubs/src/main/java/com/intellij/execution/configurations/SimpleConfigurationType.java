// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import com.intellij.openapi.util.NotNullLazyValue;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;

public abstract class SimpleConfigurationType extends ConfigurationFactory implements ConfigurationType {
  private final String myId;
  private final String myName;
  private final String myDescription;
  private final NotNullLazyValue<? extends Icon> myIcon;

  protected SimpleConfigurationType(@NotNull String id, @NotNull String name, String description, @NotNull NotNullLazyValue<? extends Icon> icon) {
    myId = id;
    myName = name;
    myDescription = description == null ? name : description;
    myIcon = icon;
  }

  @Override
  public @NotNull String getId() {
    return myId;
  }

  @Override
  public @NotNull String getDisplayName() {
    return myName;
  }

  @Override
  public @NotNull String getConfigurationTypeDescription() {
    return myDescription;
  }

  @Override
  public Icon getIcon() {
    return myIcon.getValue();
  }

  @Override
  public ConfigurationFactory[] getConfigurationFactories() {
    return new ConfigurationFactory[]{this};
  }
}
