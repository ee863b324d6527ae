package com.intellij.python.gherkin;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.psi.GherkinFile;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

/**
 * Each BDD framework (e.g. Behave) must implement this interface
 */
public interface PyBDDFramework {
  /**
   * Wraps a decorator already recognised as a step definition into a PyStepDefinition.
   */
  @NotNull
  PyStepDefinition createStepDefinition(@NotNull PyDecorator decorator,
                                        @NotNull TypeEvalContext typeEvalContext);

  /**
   * @return name of the framework
   */
  @NotNull
  @NlsSafe
  String getFrameworkName();

  /**
   *
   * @param contextElement origin element that points at steps definition.
   * @param checkBaseClass should check base class?
   * @param typeEvalContext context
   * @return true if context element is actually points to step definition
   */
  boolean isStepDefinition(@NotNull PyDecorator contextElement,
                           boolean checkBaseClass,
                           @NotNull TypeEvalContext typeEvalContext);

  /**
   * Step definitions could be placed in file for of this framework
   * @param file file to check
   * @param context context
   * @return true if this any of this file's decorators points to step definition.
   */
  boolean isFrameworkStepDefinition(@NotNull PyFile file,@NotNull TypeEvalContext context);

  /**
   * Framework may want init specific namespace (like project) in step definition file.
   * @param stepDefFile file to configure
   */
  void initStepDefinitionFile(@NotNull PsiFile stepDefFile);

  /**
   * Creates step-definition function by step itself and adds it provided file
   * @param step gherkin step
   * @param psiFile file to add step definition to
   */
  void createStepDefinition(@NotNull GherkinStep step, @NotNull PsiFile psiFile);

  /**
   * Folder where new step definition files are created for the given feature file.
   */
  @NotNull
  String getDefaultStepDefinitionFolder(@NotNull GherkinFile file);


  /**
   * Finds step definitions related to framework
   * @see PyBDDFramework#isFrameworkStepDefinition
   * @param project project
   * @param scope search scope
   * @param context type eval context
   * @return list of step defs
   */
  @NotNull
  Collection<PyDecorator> findStepDefDecorators(@NotNull Project project,
                                                @NotNull GlobalSearchScope scope,
                                                @NotNull TypeEvalContext context);

  /**
   * A cheaper pre-check that a file could contain step definitions, as opposed to
   * isFrameworkStepDefinition, which confirms it.
   */
  boolean isFileMayBeStepDefinition(@NotNull PyFile file, @NotNull TypeEvalContext context);

  /**
   * Sometimes we need to provide a global inspection-suppression for the whole project, but in this case,
   * such an action would have to be performed for all notebook-style modules in the project, including the technical ones (like
   * Behave module), in which case such a modifications must be controlled.
   *
   * @param module module to check
   * @return true if the BDD module does not require the creation of the global warnings-suppressing entry.
   */
  boolean isExplicitlyNotRecommended(@NotNull Module module);

  /**
   * Add framework specific params to step def (e.g {@code step} for Behave)
   * @return list of parameters, one parameter contains name and type (either could be null)
   */
  @NotNull
  List<Pair<String, String>> getStepDefinitionRequiredParams();
}
