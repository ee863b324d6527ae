// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import com.intellij.openapi.components.BaseState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public abstract class RunConfigurationBase<T> extends UserDataHolderBase implements RunConfiguration {
  private final Project myProject;
  private final ConfigurationFactory myFactory;
  private String myName;
  private final BaseState myOptions;

  protected RunConfigurationBase(@NotNull Project project, @Nullable ConfigurationFactory factory, @Nullable String name) {
    myProject = project;
    myFactory = factory;
    myName = name;
    Class<? extends BaseState> optionsClass = factory == null ? null : factory.getOptionsClass();
    try {
      myOptions = optionsClass == null ? new RunConfigurationOptions() : optionsClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create options " + optionsClass, e);
    }
  }

  protected @NotNull RunConfigurationOptions getOptions() {
    return (RunConfigurationOptions)myOptions;
  }

  @Override
  public @Nullable ConfigurationFactory getFactory() {
    return myFactory;
  }

  @Override
  public @NotNull Project getProject() {
    return myProject;
  }

  @Override
  public @NotNull String getName() {
    return myName == null ? "" : myName;
  }

  @Override
  public void setName(String name) {
    myName = name;
  }

  @Override
  public @Nullable Icon getIcon() {
    return myFactory == null ? null : myFactory.getType().getIcon();
  }

  @Override
  public String toString() {
    return getType().getDisplayName() + ": " + getName();
  }

  /** A shallow copy (what is set later on the copy stays on the copy). */
  @Override
  public RunConfiguration clone() {
    try {
      // The copy shares the options object, unlike IntelliJ, whose clone gives the copy its own
      // options filled from the original's state.
      return (RunConfiguration)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
