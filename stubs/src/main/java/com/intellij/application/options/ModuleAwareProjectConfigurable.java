// Stand-in for the host IDE's API (not rebuilt): a project settings page with one page per module.
package com.intellij.application.options;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ModuleAwareProjectConfigurable<T extends Configurable> implements Configurable {
  private final Project myProject;
  private final String myDisplayName;
  private final String myHelpTopic;
  private final Map<Module, T> myModuleConfigurables = new LinkedHashMap<>();

  protected ModuleAwareProjectConfigurable(Project project, String displayName, String helpTopic) {
    myProject = project;
    myDisplayName = displayName;
    myHelpTopic = helpTopic;
  }

  protected abstract T createModuleConfigurable(Module module);

  /** Whether the module gets a page (every module, unless the page says otherwise). */
  protected boolean isSuitableForModule(Module module) { return true; }

  public Project getProject() { return myProject; }
  @Override public String getDisplayName() { return myDisplayName; }
  public String getHelpTopic() { return myHelpTopic; }

  /** One tab per module. */
  @Override public JComponent createComponent() {
    // This always uses tabs, even with one module; the platform shows a lone module's page
    // directly and several pages beside a module list.
    JTabbedPane tabs = new JTabbedPane();
    for (Module module : ModuleManager.getInstance(myProject).getModules()) {
      if (!isSuitableForModule(module)) continue;
      T configurable = myModuleConfigurables.computeIfAbsent(module, this::createModuleConfigurable);
      JComponent component = configurable.createComponent();
      if (component != null) tabs.addTab(module.getName(), component);
    }
    return tabs;
  }

  @Override public boolean isModified() {
    for (T c : myModuleConfigurables.values()) if (c.isModified()) return true;
    return false;
  }
  @Override public void apply() throws ConfigurationException { for (T c : myModuleConfigurables.values()) c.apply(); }
  @Override public void reset() { for (T c : myModuleConfigurables.values()) c.reset(); }
}
