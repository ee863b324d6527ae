// Stand-in for the host IDE's API (not rebuilt): the project's run configurations.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RunManager {
  private final Project myProject;
  /**
   * Configurations live only in this in-memory list, whereas IntelliJ's run manager also saves
   * them with the project.
   */
  private final List<RunnerAndConfigurationSettings> mySettings = new CopyOnWriteArrayList<>();

  public RunManager(Project project) { myProject = project; }

  public static RunManager getInstance(Project project) { return project.getService(RunManager.class); }

  /** A new configuration of the factory, named (not yet added). */
  public RunnerAndConfigurationSettings createConfiguration(String name, ConfigurationFactory factory) {
    RunConfiguration configuration = factory.createConfiguration(name, factory.createTemplateConfiguration(myProject));
    return new RunnerAndConfigurationSettings() {
      @Override public RunConfiguration getConfiguration() { return configuration; }
      @Override public String getName() { return configuration.getName(); }
    };
  }

  public void addConfiguration(RunnerAndConfigurationSettings settings) { mySettings.add(settings); }

  public List<RunnerAndConfigurationSettings> getAllSettings() { return mySettings; }
}
