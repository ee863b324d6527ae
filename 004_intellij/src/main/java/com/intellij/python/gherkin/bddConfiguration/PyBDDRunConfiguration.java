/*
 * Holds the settings of a Python BDD test run: the paths to run, the scenario names and the extra
 * command-line arguments. These are saved to and loaded from XML, and PyBDDConfigurationEditor
 * edits them. Every array getter and setter copies its array, so callers never share the internal
 * arrays. rerunTests clones the configuration and narrows it to the scenarios that contain failed
 * tests. Subclasses decide, through setScenarios, how scenario elements become the stored scenario
 * names.
 */
package com.intellij.python.gherkin.bddConfiguration;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizer;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ArrayUtilRt;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;
import com.jetbrains.python.testing.AbstractPythonTestRunConfiguration;
import com.jetbrains.python.testing.TestRunConfigurationReRunResponsible;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;

public abstract class PyBDDRunConfiguration<C extends AbstractPythonRunConfiguration< ? >> extends AbstractPythonTestRunConfiguration<PyBDDRunConfiguration<C>>
  implements TestRunConfigurationReRunResponsible {
  /**
   * XML keys used by both writeExternal and readExternal; changing any of them leaves previously
   * saved values unreadable.
   */
  @NonNls private static final String WHAT_TO_RUN = "WHAT_TO_RUN";
  @NonNls private static final String ADDITIONAL_ARGS = "ADDITIONAL_ARGS";
  @NonNls private static final String SCENARIO_NAMES = "SCENRAIO_NAMES";
  @NotNull
  private String myAdditionalArguments = "";
  private String @NotNull [] myWhatRun = ArrayUtilRt.EMPTY_STRING_ARRAY;
  private String @NotNull [] myScenariosAsString = ArrayUtilRt.EMPTY_STRING_ARRAY;

  protected PyBDDRunConfiguration(@NotNull final Project project, @NotNull final ConfigurationFactory factory) {
    super(project, factory, "behave");
  }

  @Override
  protected SettingsEditor<PyBDDRunConfiguration<C>> createConfigurationEditor() {
    return new PyBDDConfigurationEditor<>(this);
  }

  @Override
  public void writeExternal(@NotNull final Element element) throws WriteExternalException {
    // The base class writes the shared Python settings first, and this class adds its own fields
    // to the same element.
    super.writeExternal(element);
    JDOMExternalizer.saveStringsList(element, WHAT_TO_RUN, WHAT_TO_RUN, myWhatRun);
    JDOMExternalizer.saveStringsList(element, SCENARIO_NAMES, SCENARIO_NAMES, myScenariosAsString);
    JDOMExternalizerUtil.writeField(element, ADDITIONAL_ARGS, myAdditionalArguments);
  }

  @Override
  public void readExternal(@NotNull final Element element) throws InvalidDataException {
    super.readExternal(element);
    myWhatRun = ArrayUtilRt.toStringArray(JDOMExternalizer.loadStringsList(element, WHAT_TO_RUN, WHAT_TO_RUN));
    myScenariosAsString = ArrayUtilRt.toStringArray(JDOMExternalizer.loadStringsList(element, SCENARIO_NAMES, SCENARIO_NAMES));
    // Falls back to "" when the field is absent, so the non-null contract of myAdditionalArguments
    // holds for older or partial XML.
    myAdditionalArguments = JDOMExternalizerUtil.readField(element, ADDITIONAL_ARGS, "");
  }

  public String @NotNull [] getWhatRun() {
    return myWhatRun.clone();
  }

  public String @NotNull [] getScenariosAsString() {
    return myScenariosAsString.clone();
  }

  /**
   * When no path is set, the run falls back to the project base path, so a configuration with an
   * empty target still has something to run.
   */
  public String @NotNull [] getWhatRunSafe() {
    return myWhatRun.length == 0 ? new String[]{getProject().getBasePath()}: myWhatRun.clone();
  }

  @NotNull
  public String getAdditionalArguments() {
    return myAdditionalArguments;
  }


  public void setAdditionalArguments(@NotNull final String additionalArguments) {
    myAdditionalArguments = additionalArguments;
  }

  public void setWhatRun(String @NotNull ... whatRun) {
    myWhatRun = whatRun.clone();
  }

  public void setScenariosAsString(String @NotNull ... scenariosAsString) {
    myScenariosAsString = scenariosAsString.clone();
  }

  /**
   * Implementations turn the given scenario elements into whatever scenario filter the framework
   * uses, normally by filling myScenariosAsString through setScenariosAsString.
   */
  public abstract void setScenarios(GherkinStepsHolder @NotNull ... scenarios);

  @Nullable
  @Override
  public RunProfileState rerunTests(@NotNull Executor executor,
                                    @NotNull ExecutionEnvironment environment,
                                    @NotNull Collection<PsiElement> failedTests) throws ExecutionException {
    // Works on a clone, so narrowing the run to the failed scenarios leaves the user's saved
    // configuration unchanged.
    PyBDDRunConfiguration<?> clone = (PyBDDRunConfiguration<?>)clone();
    // A set, so several failed steps in one scenario select that scenario only once.
    Set<GherkinStepsHolder> scenarios = new HashSet<>();
    for (PsiElement test: failedTests) {
      // Failed elements that lie outside any scenario are ignored.
      GherkinStepsHolder scenario = PsiTreeUtil.getParentOfType(test, GherkinStepsHolder.class);
      if (scenario != null) {
        scenarios.add(scenario);
      }
    }
    // Returning null signals that there is nothing to rerun, for example when every failed element
    // was outside a scenario.
    if (scenarios.isEmpty()) return null;
    clone.setScenarios(scenarios.toArray(GherkinStepsHolder.EMPTY_ARRAY));
    return clone.getState(executor, environment);
  }
}
