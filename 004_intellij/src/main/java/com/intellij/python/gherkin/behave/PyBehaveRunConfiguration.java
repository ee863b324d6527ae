/*
 * Defines the behave run configuration on top of the shared BDD run configuration. When run, it
 * builds a PyBDDTestCommandLineState tied to the behave helper script. Selected scenarios are
 * passed on by name, not by location, through the inherited setScenariosAsString.
 */
package com.intellij.python.gherkin.behave;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.python.gherkin.bddConfiguration.PyBDDRunConfiguration;
import com.intellij.python.gherkin.bddConfiguration.PyBDDTestCommandLineState;
import com.jetbrains.python.PythonHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;

/**
 * Creates, manages and runs behave run configurations
 *
 */
public final class PyBehaveRunConfiguration extends PyBDDRunConfiguration<PyBehaveRunConfiguration> {

  /**
   * @param project         current project
   * @param configurationFactory factory
   */
  public PyBehaveRunConfiguration(@NotNull final Project project,
                                  @NotNull final ConfigurationFactory configurationFactory) {
    super(project, configurationFactory);
  }


  @Override
  @NotNull
  public RunProfileState getState(@NotNull final Executor executor, @NotNull final ExecutionEnvironment env) throws ExecutionException {
    // A new state is built on each call, binding this configuration and the execution environment
    // to the behave helper.
    return new PyBDDTestCommandLineState(this, env, PythonHelper.BEHAVE);
  }

  /**
   * Behave cares about scenario names, not locations
   *
   * @param stepsHolders list of scenarios to set to the run config
   */
  @Override
  public void setScenarios(@NotNull final GherkinStepsHolder... stepsHolders) {
    // The array has one slot per holder, so an empty argument gives an empty name array, and names
    // keep the holders' order.
    @NotNull final String[] scenariosNames = new String[stepsHolders.length];
    for (int i = 0; i < stepsHolders.length; i++) {
      // Only the scenario name is kept, so two holders with the same name give duplicate entries.
      scenariosNames[i] = stepsHolders[i].getScenarioName();
    }
    setScenariosAsString(scenariosNames);
  }
}
