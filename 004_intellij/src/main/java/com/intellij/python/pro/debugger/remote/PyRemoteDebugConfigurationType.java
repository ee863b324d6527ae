/*
 * Declares the Python Debug Server configuration type to the run configuration framework. It
 * supplies the name and description from PyBundle, the remote icon, a fixed id and a single
 * factory.
 */
package com.intellij.python.pro.debugger.remote;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.icons.AllIcons;
import com.jetbrains.python.PyBundle;

import javax.swing.Icon;

/**
 * The "Python Debug Server" run configuration type: its one factory makes debug server configurations.
 */
public final class PyRemoteDebugConfigurationType implements ConfigurationType {
  /**
   * This one factory, created with this type, is returned by every call to
   * getConfigurationFactories; each call wraps it in a new array.
   */
  private final PyRemoteDebugConfigurationFactory myFactory = new PyRemoteDebugConfigurationFactory(this);

  @Override public String getDisplayName() { return PyBundle.message("run.configuration.remote.debug.name"); }
  @Override public String getConfigurationTypeDescription() { return PyBundle.message("run.configuration.remote.debug.name"); }
  @Override public Icon getIcon() { return AllIcons.RunConfigurations.Remote; }
  @Override public String getId() { return "PyRemoteDebugConfigurationType"; }
  @Override public ConfigurationFactory[] getConfigurationFactories() { return new ConfigurationFactory[]{myFactory}; }
}
