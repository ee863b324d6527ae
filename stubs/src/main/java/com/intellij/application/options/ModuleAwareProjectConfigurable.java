// Stand-in for the host IDE's API (not rebuilt): a project settings page made of one page per suitable module.
package com.intellij.application.options;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.project.Project;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ModuleAwareProjectConfigurable<T extends UnnamedConfigurable> implements Configurable {
  private final Project myProject;
  private final String myDisplayName, myHelpTopic;
  private final Map<Module, T> myModuleConfigurables = new LinkedHashMap<>();

  protected ModuleAwareProjectConfigurable(Project project, String displayName, String helpTopic) {
    myProject = project;
    myDisplayName = displayName;
    myHelpTopic = helpTopic;
  }

  protected boolean isSuitableForModule(Module module) { return true; }

  protected abstract T createModuleConfigurable(Module module);

  public Project getProject() { return myProject; }

  @Override public String getDisplayName() { return myDisplayName; }
  @Override public String getHelpTopic() { return myHelpTopic; }

  @Override
  public JComponent createComponent() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    for (Module module : ModuleManager.getInstance(myProject).getModules()) {
      if (!isSuitableForModule(module)) continue;
      T configurable = myModuleConfigurables.computeIfAbsent(module, this::createModuleConfigurable);
      panel.add(configurable.createComponent());
    }
    return panel;
  }

  @Override
  public boolean isModified() { return myModuleConfigurables.values().stream().anyMatch(UnnamedConfigurable::isModified); }

  @Override
  public void apply() throws ConfigurationException {
    for (T c : myModuleConfigurables.values()) c.apply();
  }
}
