/*
 * Describes the Behave step-matcher function under the names it can be reached by, for lookup
 * through the FQNamesProvider interface. Each constant pairs a short expected name with the fully
 * qualified names it may be imported as.
 */
package com.intellij.python.gherkin.behave;

import com.jetbrains.python.nameResolver.FQNamesProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Behave function names
 */
enum PyBehaveFunctionNames implements FQNamesProvider {
  /**
   * Short name "use_step_matcher", followed by four qualified module paths that lead to the same
   * function.
   */
  USE_STEP_MATCHER("use_step_matcher", "behave.use_step_matcher", "behave.step_matcher", "behave.matchers.use_step_matcher",
                   "behave.matchers.step_matcher");
  /**
   * Qualified names
   */
  private final String[] myNames;
  /**
   * Expected short name
   */
  @NotNull
  private final String myExpectedName;

  PyBehaveFunctionNames(@NotNull final String expectedName, @NotNull final String... names) {
    // The array is cloned here and again in getNames, so no caller shares or changes the enum's
    // own copy.
    myNames = names.clone();
    myExpectedName = expectedName;
  }

  @NotNull
  @Override
  public String[] getNames() {
    return myNames.clone();
  }

  @Override
  public boolean isClass() {
    // These names refer to functions, not classes.
    return false;
  }

  @NotNull
  @Override
  public String getExpectedName() {
    return myExpectedName;
  }
}
