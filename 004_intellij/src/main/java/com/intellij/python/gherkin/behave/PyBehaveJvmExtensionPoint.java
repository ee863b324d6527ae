/*
 * Configures the shared BDD extension point for behave with its package name, step decorator names
 * and the context parameter type. For each file it picks the step matcher, falling back to regular
 * expressions. It keeps only step definitions from files that have a detectable matcher, and
 * chooses the default folder for step files. It also fills new step files with behave imports and
 * a `use_step_matcher("re")` call.
 */
package com.intellij.python.gherkin.behave;

import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.python.gherkin.PyBDDCreationTools;
import com.intellij.python.gherkin.PyBDDPackageInfo;
import com.intellij.python.gherkin.PyCucumberJvmExtensionPoint;
import com.intellij.python.gherkin.PyStepDefinition;
import com.intellij.python.gherkin.matchers.PyBDDMatcher;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.PyArgumentList;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.psi.GherkinFile;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

public final class PyBehaveJvmExtensionPoint extends PyCucumberJvmExtensionPoint {

  /**
   * Shared with the inspection, which checks and fixes folder names against it.
   */
  static final String STEPS_FOLDER_NAME = "steps";
  static final String PACKAGE_NAME      = "behave";

  public PyBehaveJvmExtensionPoint() {
    // Pairs the name context with the qualified type name behave.runner.Context.
    super(new PyBDDPackageInfo(PACKAGE_NAME),
          PyBehaveStepDecorator.getAllPossibleDecoratorNames(), Pair.create("context", "behave.runner.Context"));
  }

  @Override
  protected @NotNull PyBDDMatcher getBDDMatcherByFile(@NotNull PsiFile file) {
    final PyBDDMatcher matcher = PyBehaveUtils.getRegexpMatcher(file);
    // A file with no detectable matcher is treated as using regular expressions.
    return  matcher != null ? matcher : PyBDDMatcher.RE;
  }

  @Override
  public @NotNull String getDefaultStepDefinitionFolder(@NotNull GherkinFile file) {
    final PsiDirectory directory = file.getContainingDirectory();
    final PsiDirectory stepsFolder = directory.findSubdirectory(STEPS_FOLDER_NAME);
    // An existing steps subfolder next to the feature file takes priority. Otherwise the path is
    // built without creating the folder, so /proj/features/a.feature gives /proj/features/steps.
    if (stepsFolder != null) return stepsFolder.getVirtualFile().getPath();
    return FileUtil.join(directory.getVirtualFile().getPath(), STEPS_FOLDER_NAME);
  }

  @Override
  public @NotNull PyStepDefinition createStepDefinition(@NotNull PyDecorator decorator, @NotNull TypeEvalContext context) {
    return new PyBehaveStepDefinition(decorator, context);
  }

  @Override
  public boolean isStepDefinition(@NotNull PyDecorator possibleStepDefinition,
                                  boolean ensureRegexpCouldBeUsed,
                                  @NotNull TypeEvalContext context) {
    // The parent check runs first, but its result is dropped if the file has no matcher.
    final boolean parentResult = super.isStepDefinition(possibleStepDefinition, ensureRegexpCouldBeUsed, context);

    final PyFile pyFile = (PyFile)possibleStepDefinition.getContainingFile();
    final PyBDDMatcher matcher = PyBehaveUtils.getRegexpMatcher(pyFile);

    // Unlike getBDDMatcherByFile, there is no RE fallback here: a file with no detectable matcher
    // yields no step definitions.
    if (matcher == null) {
      return false;
    }
    // When a regular expression must be usable, only decorators in files whose matcher is RE
    // qualify.
    if (ensureRegexpCouldBeUsed) {
      return parentResult && PyBDDMatcher.RE == matcher;
    }
    return parentResult;
  }

  @Override
  public void initStepDefinitionFile(@NotNull PsiFile file) {
    PyBDDCreationTools.addImportToFile(file, "import behave.runner", false);
    PyBDDCreationTools.addImportToFile(file, "from behave import *", true);

    final PyElementGenerator generator = PyElementGenerator.getInstance(file.getProject());

    final PyCallExpression stepMatcher =
      generator.createCallExpression(LanguageLevel.forElement(file), "use_step_matcher");

    final PyArgumentList argumentList = stepMatcher.getArgumentList();
    if (argumentList != null) {
      argumentList.addArgument(generator.createStringLiteralFromString("re"));
    }

    // The call is surrounded by new lines and the whole file is then reformatted, so the added
    // imports and call are laid out by code style.
    file.add(generator.createNewLine());
    file.add(stepMatcher);
    file.add(generator.createNewLine());

    CodeStyleManager.getInstance(file.getProject()).reformat(file);
  }

  @Override
  protected @NotNull String getDecoratorName(@NotNull GherkinStep step) {
    // The decorator, such as a given, when or then form, is picked from the kind of step.
    return PyBehaveStepDecorator.getDecoratorRecommendedForStep(step).getDecoratorName();
  }
}
