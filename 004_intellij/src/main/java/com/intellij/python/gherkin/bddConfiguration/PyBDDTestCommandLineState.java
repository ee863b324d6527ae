/*
 * Builds a BDD run's command line from its configuration and a helper script, and adds the
 * module's environment variables to the run. Parameters fill two groups: interpreter options go in
 * the executable-options group, and everything else goes in the script group in a fixed order.
 * Scenario names are turned into anchored, escaped patterns so that each selects exactly one
 * scenario name.
 */
package com.intellij.python.gherkin.bddConfiguration;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.jetbrains.python.PythonHelper;
import com.jetbrains.python.run.PythonCommandLineState;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * Runs a BDD configuration: the interpreter options, then the framework's helper with the paths to run, one {@code -n} name pattern
 * per chosen scenario and the additional arguments; the environment customizations of the module are applied.
 */
public class PyBDDTestCommandLineState extends PythonCommandLineState {
  @NotNull private final PyBDDRunConfiguration<?> myConfiguration;
  @NotNull private final PythonHelper myHelper;

  public PyBDDTestCommandLineState(@NotNull PyBDDRunConfiguration<?> configuration,
                                   @NotNull ExecutionEnvironment environment,
                                   @NotNull PythonHelper helper) {
    super(configuration, environment);
    myConfiguration = configuration;
    myHelper = helper;
  }

  @Override
  protected void buildCommandLineParameters(GeneralCommandLine commandLine) {
    // The options string is split into separate arguments and placed before the script.
    commandLine.getParametersList().getParamsGroup(GROUP_EXE_OPTIONS).addParametersString(myConfiguration.getInterpreterOptions());
    ParamsGroup script = commandLine.getParametersList().getParamsGroup(GROUP_SCRIPT);
    // The helper is added first, so the paths and flags that follow become its arguments.
    myHelper.addToGroup(script, commandLine);
    script.addParameters(myConfiguration.getWhatRunSafe());
    for (String scenario : myConfiguration.getScenariosAsString()) {
      // The runner takes a regular expression: the name is matched whole and literally.
      script.addParameters("-n", "^" + escapeRegexp(scenario) + "$");
    }
    // Additional arguments come last, after the scenario filters.
    script.addParametersString(myConfiguration.getAdditionalArguments());
  }

  @Override
  public void customizeEnvironmentVars(Map<String, String> environment, boolean passParentEnvs) {
    // Base variables are set first, so the module customization runs afterwards and can overwrite
    // them.
    super.customizeEnvironmentVars(environment, passParentEnvs);
    Module module = myConfiguration.getModule();
    // A configuration with no module gets no module customization.
    if (module != null) {
      PyBDDTestCommandLineStateEnvCustomization.Companion.customizeEnvironmentVars(environment, module);
    }
  }

  @NotNull
  private static String escapeRegexp(@NotNull String text) {
    StringBuilder result = new StringBuilder();
    for (char c : text.toCharArray()) {
      // Each character in this set gets a backslash. Example: the scenario a.b (x) becomes a\.b
      // \(x\), and the pattern passed is then ^a\.b \(x\)$.
      if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) result.append('\\');
      result.append(c);
    }
    return result.toString();
  }
}
