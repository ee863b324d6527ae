/*
 * Creates remote debug run configurations, giving each template a name, port 0 and
 * suspend-after-connect turned on. It also supplies the factory's id, localized name and icon.
 */
package com.intellij.python.pro.debugger.remote;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.PyBundle;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class PyRemoteDebugConfigurationFactory extends ConfigurationFactory {

  public PyRemoteDebugConfigurationFactory(@NotNull ConfigurationType type) {
    super(type);
  }

  @Override
  public @NonNls @NotNull String getId() {
    // Fixed id string; the NON-NLS marker keeps it out of translation, unlike getName.
    return "Python Remote Debug"; //NON-NLS
  }

  @Override
  public @NotNull RunConfiguration createTemplateConfiguration(@NotNull Project project) {
    // Template for new configurations of this type, named "Python Debug Server" before the
    // defaults are applied.
    PyRemoteDebugConfiguration config = new PyRemoteDebugConfiguration(project, this, "Python Debug Server");
    initDefaultArgs(config);
    return config;
  }

  private static void initDefaultArgs(PyRemoteDebugConfiguration config) {
    // Port 0 passes the 0 to 65535 range check in checkConfiguration.
    config.setPort(0);

    Module[] modules = Module.EMPTY_ARRAY;
    if (modules.length == 1) {
      VirtualFile[] roots = ModuleRootManager.getInstance(modules[0]).getSourceRoots();
      for (VirtualFile root : roots) {
        config.getMappingSettings().addMapping(root.getPath(), "");
      }
    }

    // Set explicitly even though it matches the field default of true.
    config.setSuspendAfterConnect(true);
  }

  @Override
  public @Nls @NotNull String getName() {
    return PyBundle.message("run.configuration.remote.debug.name");
  }

  @Override
  public Icon getIcon() {
    return AllIcons.RunConfigurations.Remote;
  }

  @Override
  public boolean isEditableInDumbMode() {
    // True lets the configuration be edited while the IDE is in dumb mode, such as during
    // indexing.
    return true;
  }
}
