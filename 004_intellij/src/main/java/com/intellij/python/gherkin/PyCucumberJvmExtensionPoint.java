/*
 * Connects a Python BDD package to the Cucumber support by treating Python decorators whose
 * qualified names are in a configured set as step definitions. Step lookups use the decorator stub
 * index and keep only decorators in files that import the package. loadStepsFor,
 * getStepDefinitionContainers and isFrameworkStepDefinition all go through findStepDefDecorators,
 * each with a different search scope. A per-module preferred framework, read through PyGherkinApi,
 * hides this framework's steps when another framework is preferred.
 * participateInStepDefinitionCreation fills in that preference when exactly one framework has step
 * definitions.
 */
package com.intellij.python.gherkin;

import com.google.common.collect.Sets;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.intellij.python.gherkin.matchers.PyBDDMatcher;
import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.stubs.PyDecoratorStubIndex;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.BDDFrameworkType;
import org.jetbrains.plugins.cucumber.OptionalStepDefinitionExtensionPoint;
import org.jetbrains.plugins.cucumber.StepDefinitionCreator;
import org.jetbrains.plugins.cucumber.psi.GherkinFile;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.steps.AbstractCucumberExtension;
import org.jetbrains.plugins.cucumber.steps.AbstractStepDefinition;

@SuppressWarnings("TestOnlyProblems")
public abstract class PyCucumberJvmExtensionPoint extends AbstractCucumberExtension implements PyBDDFramework, OptionalStepDefinitionExtensionPoint {

  /**
   * Supplies the framework name, which is the setuptools name, and the Python package name that a
   * file must import to be considered.
   */
  @NotNull
  private final PyBDDPackageInfo myPackageInfo;

  @NotNull
  private final List<String> myStepDecoratorNames = new ArrayList<>();

  private final Pair<String, String> @NotNull [] myStepDefinitionParams;

  protected PyCucumberJvmExtensionPoint(@NotNull final PyBDDPackageInfo packageInfo,
                                        @NotNull final Iterable<String> stepDecoratorNames,
                                        final Pair<String, String> @NotNull ... stepDefinitionParams) {
    myPackageInfo = packageInfo;
    // Names pass through a HashSet first, so each name is queried in the stub index once and no
    // decorator is collected twice under a repeated name; the list order then follows the set, not
    // the caller's order.
    myStepDecoratorNames.addAll(Sets.newHashSet(stepDecoratorNames));
    // Cloned so the instance keeps its own array rather than the caller's varargs array.
    myStepDefinitionParams = stepDefinitionParams.clone();
  }

  /**
   * Non-Python elements give false; a Python file qualifies only if it already holds at least one
   * matching decorator in a file that imports the package.
   */
  @Override
  final public boolean isStepLikeFile(@NotNull final PsiElement child, @NotNull final PsiElement parent) {
    final PyFile pyFile = PyUtil.as(child, PyFile.class);
    if (pyFile == null) {
      return false;
    }
    final TypeEvalContext evalContext = TypeEvalContext.deepCodeInsight(child.getProject());
    return isFrameworkStepDefinition(pyFile, evalContext);
  }

  /**
   * Unlike isStepLikeFile, this needs only the package import, not an existing step decorator, so
   * an empty file that imports the package counts as writable.
   */
  @Override
  final public boolean isWritableStepLikeFile(@NotNull final PsiElement child, @NotNull final PsiElement parent) {
    final PyFile pyFile = PyUtil.as(child, PyFile.class);
    if (pyFile == null) {
      return false;
    }
    final TypeEvalContext evalContext = TypeEvalContext.deepCodeInsight(child.getProject());
    return isFileMayBeStepDefinition(pyFile, evalContext);
  }


  public boolean isFrameworkStepDefinition(@NotNull final PyFile file, @NotNull final TypeEvalContext evalContext) {
    // The file scope limits the index lookup to this one file.
    return !findStepDefDecorators(file.getProject(), GlobalSearchScope.fileScope(file), evalContext).isEmpty();
  }

  @Override
  @NotNull
  final public StepDefinitionCreator getStepDefinitionCreator() {
    return new PyBDDStepDefinitionCreator(this);
  }

  @Override
  @NotNull
  final public List<AbstractStepDefinition> loadStepsFor(@Nullable final PsiFile featureFile, @NotNull final Module module) {

    // When the module prefers a different framework, this one contributes no steps at all.
    if (isExplicitlyNotRecommended(module)) {
      return Collections.emptyList();
    }

    final TypeEvalContext evalContext = TypeEvalContext.deepCodeInsight(module.getProject());
    if (featureFile == null) {
      return loadStepsForInternal(module, this, evalContext);
    }
    else {
      // The value comes from PyUtil.getParameterizedCachedValue with this as the parameter; the
      // lambda receives that parameter as the point to load from.
      return PyUtil.getParameterizedCachedValue(featureFile, this, framework -> loadStepsForInternal(module, framework, evalContext));
    }
  }

  @NotNull
  private static List<AbstractStepDefinition> loadStepsForInternal(@NotNull final Module module,
                                                                   @NotNull final PyCucumberJvmExtensionPoint point,
                                                                   @NotNull final TypeEvalContext context) {
    final List<AbstractStepDefinition> result = new ArrayList<>();
    // Union of the module with its dependencies and libraries and of the modules that depend on
    // it, so definitions are found in both directions.
    GlobalSearchScope moduleScope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module).
      uniteWith(GlobalSearchScope.moduleWithDependentsScope(module));
    for (final PyDecorator decorator : point.findStepDefDecorators(module.getProject(), moduleScope, context)) {
      // Each found decorator becomes one step definition through the overridable factory method
      // below.
      result.add(point.createStepDefinition(decorator, context));
    }
    return result;
  }

  @Override
  @NotNull
  public PyStepDefinition createStepDefinition(@NotNull final PyDecorator decorator,
                                               @NotNull final TypeEvalContext context) {
    return new PyStepDefinition(decorator, context);
  }

  /**
   * Get files that contain step definition for the step.
   * For PY-BDD they are always PY files
   *
   * @param file step file
   */
  @Override
  @NotNull
  final public Collection<? extends PsiFile> getStepDefinitionContainers(@NotNull final GherkinFile file) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(file);
    // A file outside any module has no containers.
    if (module == null) {
      return Collections.emptyList();
    }

    final TypeEvalContext evalContext = TypeEvalContext.deepCodeInsight(module.getProject());
    // The set collapses several decorators in one file into a single container; the scope here is
    // only the module and its dependents, so libraries are not searched, unlike in loadStepsFor.
    final Collection<PsiFile> result = new HashSet<>();
    for (final PyDecorator stepDefinitionDecorator : findStepDefDecorators(file.getProject(),
                                                                           GlobalSearchScope.moduleWithDependentsScope(module),
                                                                           evalContext)) {
      result.add(stepDefinitionDecorator.getContainingFile());
    }
    return result;
  }

  @NotNull
  @Override
  public String getFrameworkName() {
    return myPackageInfo.getSetupToolsName();
  }

  /**
   * Checks that {@code possibleStepDefinition} has appropriate imports and its name is in {@link #myStepDecoratorNames}
   */
  @Override
  public boolean isStepDefinition(@NotNull final PyDecorator possibleStepDefinition,
                                  final boolean ensureRegexpCouldBeUsed,
                                  @NotNull final TypeEvalContext context) {
    final PyFile pyFile = PyUtil.as(possibleStepDefinition.getContainingFile(), PyFile.class);
    // The import check runs before the name check, so a matching name in a file without the
    // package import is rejected.
    if (pyFile == null || !isFileMayBeStepDefinition(pyFile, context)) {
      return false;
    }
    final QualifiedName name = possibleStepDefinition.getQualifiedName();
    // A null qualified name is rejected. For example, with configured names "given" and "when",
    // @given matches, but @behave.given yields "behave.given" and matches only if that dotted form
    // is configured.
    return name != null && myStepDecoratorNames.contains(name.toString());
  }

  /**
   * Looks for all step-definition decorators in scope
   */
  @Override
  @NotNull
  public Collection<PyDecorator> findStepDefDecorators(@NotNull final Project project, @NotNull final GlobalSearchScope scope,
                                                       @NotNull final TypeEvalContext context) {
    final Collection<PyDecorator> result = new ArrayList<>();
    for (final String stepDefDecoratorName : myStepDecoratorNames) {
      // The stub index is keyed by the decorator name, so each configured name is one lookup
      // within the given scope.
      final Collection<PyDecorator> decorators = StubIndex.getElements(PyDecoratorStubIndex.KEY,
                                                                       stepDefDecoratorName,
                                                                       project, scope, PyDecorator.class);
      for (final PyDecorator decorator : decorators) {
        final PyFile pyFile = PyUtil.as(decorator.getContainingFile(), PyFile.class);
        // Hits are filtered per containing file; non-Python files and files without the package
        // import are skipped.
        if (pyFile == null || !isFileMayBeStepDefinition(pyFile, context)) {
          continue;
        }
        result.add(decorator);
      }
    }
    return result;
  }

  /**
   * This file may contain step definitions
   */
  @Override
  public boolean isFileMayBeStepDefinition(@NotNull final PyFile file, @NotNull final TypeEvalContext context) {
    return isFileContainsAppropriateImports(file, context);
  }

  @Override
  @NotNull
  public BDDFrameworkType getStepFileType() {
    // Pairs the Python file type with the framework name so step files of different Python BDD
    // frameworks are distinguished.
    return new BDDFrameworkType(PythonFileType.INSTANCE, getFrameworkName());
  }

  @Override
  public boolean participateInStepDefinitionCreation(@NotNull final PsiElement anchor) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(anchor);
    if (module == null) {
      return false;
    }
    final PyGherkinApi api = new PyGherkinApi(module);
    // A stored preference is left untouched; detection runs only while none is set.
    if (api.getPreferedFramework() == null) {
      final TypeEvalContext context = TypeEvalContext.deepCodeInsight(anchor.getProject());
      tryToSetPreferedFramework(api, context);
    }
    // True when no preference exists or when the preference is this framework.
    return !isExplicitlyNotRecommended(module);
  }

  @Override
  public boolean isExplicitlyNotRecommended(@NotNull final Module module) {
    final PyBDDFramework recommendedFramework = new PyGherkinApi(module).getPreferedFramework();
    // A null preference excludes nothing; otherwise every framework not equal to the preferred one
    // is excluded.
    return recommendedFramework != null && (!this.equals(recommendedFramework));
  }

  /**
   * Imports are either in AST or in stubs.
   *
   * @return true iff file contains imports from {@link #myPackageInfo}
   */
  private boolean isFileContainsAppropriateImports(@NotNull final PyFile pyFile, @NotNull final TypeEvalContext context) {
    // From-import statements are checked first by their source qualified name only, so "from
    // <package> import ..." counts without resolving anything.
    final QualifiedName behaveQualifyName = QualifiedName.fromComponents(myPackageInfo.getPythonPackageName());
    for (final PyFromImportStatement importStatement : pyFile.getFromImports()) {
      if (behaveQualifyName.equals(importStatement.getImportSourceQName())) {
        return true;
      }
    }

    // The plain-import check below resolves references, which needs the AST; when the context
    // forbids loading it, the answer is false.
    if (!context.maySwitchToAST(pyFile)) {
      return false;
    }

    for (final PyImportElement importElement : pyFile.getImportTargets()) {
      if (behaveQualifyName.equals(importElement.getImportedQName())) {
        final PyReferenceExpression referenceExpression = importElement.getImportReferenceExpression();
        // A plain "import <package>" counts only when its reference resolves to an element.
        if (referenceExpression != null && referenceExpression.getReference().resolve() != null) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void createStepDefinition(@NotNull final GherkinStep step, @NotNull final PsiFile file) {
    // The decorator name comes from the subclass, the matcher from the target file, and the extra
    // parameters from the constructor.
    PyBDDCreationTools.addStepDefinition(file, getDecoratorName(step), step, getBDDMatcherByFile(file), myStepDefinitionParams);
  }

  @Nullable
  protected PyBDDMatcher getBDDMatcherByFile(@NotNull final PsiFile file) {
    // The regex matcher is the default for every file; subclasses override this to pick a matcher
    // per file.
    return PyBDDMatcher.RE;
  }

  @Override
  @NotNull
  public List<Pair<String, String>> getStepDefinitionRequiredParams() {
    // Arrays.asList gives a fixed-size list backed by the stored array.
    return Arrays.asList(myStepDefinitionParams);
  }

  /**
   * Decorator for the step.
   */
  @NotNull
  protected abstract String getDecoratorName(@NotNull GherkinStep step);

  private static void tryToSetPreferedFramework(@NotNull final PyGherkinApi api, @NotNull final TypeEvalContext context) {
    final Collection<PyBDDFramework> frameworks = api.whichFrameworksHaveStepDefinitions(context);
    // With zero or several frameworks having step definitions, nothing is stored, so detection
    // runs again on the next call.
    if (frameworks.size() == 1) {
      api.setPreferedFramework(frameworks.iterator().next());
    }
  }
}
