// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import com.intellij.openapi.util.NotNullLazyValue;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a configuration type's id, name, lazy icon and added factories; a null description becomes
 * the name.
 */
public abstract class ConfigurationTypeBase implements ConfigurationType {
  private final String myId, myName, myDescription;
  private final NotNullLazyValue<? extends Icon> myIcon;
  private final List<ConfigurationFactory> myFactories = new ArrayList<>();

  protected ConfigurationTypeBase(@NotNull String id, @NotNull String name, String description, NotNullLazyValue<? extends Icon> icon) {
    myId = id;
    myName = name;
    myDescription = description == null ? name : description;
    myIcon = icon;
  }

  protected void addFactory(@NotNull ConfigurationFactory factory) { myFactories.add(factory); }

  @Override public @NotNull String getId() { return myId; }
  @Override public @NotNull String getDisplayName() { return myName; }
  @Override public @NotNull String getConfigurationTypeDescription() { return myDescription; }
  @Override public Icon getIcon() { return myIcon == null ? null : myIcon.getValue(); }
  @Override public ConfigurationFactory[] getConfigurationFactories() { return myFactories.toArray(new ConfigurationFactory[0]); }
}
