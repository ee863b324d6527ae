/*
 * Finds the Python BDD frameworks among the registered Cucumber step-definition extensions and
 * answers questions about them for one module. A preferred framework is kept per module, as a name
 * in the project's properties. When that name is set and still registered, step-definition checks
 * consult only that framework; otherwise they consult every framework. Framework lists are rebuilt
 * from the extension list on every call, so nothing is cached between calls.
 */
package com.intellij.python.gherkin.api;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.python.gherkin.PyBDDFramework;
import com.intellij.python.gherkin.PyStepDefinition;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.types.TypeEvalContext;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.CucumberJvmExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The BDD frameworks of a module (the Python ones registered as Cucumber step-definition extensions) and the one the module prefers
 * (kept in the project's properties under the module's name).
 */
public final class PyGherkinApi {
  /**
   * Prefix of the property key, with the module name appended, so module app keeps its choice
   * under PyGherkinApi.preferedFramework.app.
   */
  private static final String PREFERED_FRAMEWORK_KEY = "PyGherkinApi.preferedFramework.";
  @NotNull private final Module myModule;

  public PyGherkinApi(@NotNull Module module) {
    myModule = module;
  }

  /** The API of the element's module, or null when the element belongs to no module. */
  @Nullable
  public static PyGherkinApi getPyGherkinApi(@NotNull PsiElement element) {
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    // A new instance is made each time, but it holds only the module, so any two instances for one
    // module behave the same.
    return module == null ? null : new PyGherkinApi(module);
  }

  @NotNull
  public List<PyBDDFramework> getAllFrameworks() {
    List<PyBDDFramework> result = new ArrayList<>();
    for (CucumberJvmExtensionPoint point : CucumberJvmExtensionPoint.EP_NAME.getExtensionList()) {
      // Extensions that are not PyBDDFramework are skipped, and the rest keep registration order.
      if (point instanceof PyBDDFramework framework) result.add(framework);
    }
    return result;
  }

  @Nullable
  public PyBDDFramework findFrameworkByName(@NotNull String name) {
    for (PyBDDFramework framework : getAllFrameworks()) {
      // The first framework whose name matches exactly wins, so a later framework with the same
      // name is never returned.
      if (framework.getFrameworkName().equals(name)) return framework;
    }
    return null;
  }

  @Nullable
  public PyBDDFramework findFrameworkByClass(@NotNull Class<? extends PyBDDFramework> frameworkClass) {
    for (PyBDDFramework framework : getAllFrameworks()) {
      // isInstance also accepts subclasses of the given class, so the first registered subclass
      // instance can be returned.
      if (frameworkClass.isInstance(framework)) return framework;
    }
    return null;
  }

  @Nullable
  public PyBDDFramework getPreferedFramework() {
    String name = PropertiesComponent.getInstance(myModule.getProject()).getValue(PREFERED_FRAMEWORK_KEY + myModule.getName());
    // A stored name that no registered framework has gives null, the same as having made no
    // choice.
    return name == null ? null : findFrameworkByName(name);
  }

  /** Null clears the choice. */
  public void setPreferedFramework(@Nullable PyBDDFramework framework) {
    // Writes to the same project-level key that getPreferedFramework reads, built from the prefix
    // and the module name.
    PropertiesComponent.getInstance(myModule.getProject())
      .setValue(PREFERED_FRAMEWORK_KEY + myModule.getName(), framework == null ? null : framework.getFrameworkName());
  }

  /** True when the module's interpreter has the framework's distribution installed. */
  public boolean isInstalledFramework(@NotNull PyBDDFramework framework) {
    Sdk sdk = PythonSdkUtil.findPythonSdk(myModule);
    // No interpreter, or one without a home path, counts as not installed, and no process is
    // started.
    if (sdk == null || sdk.getHomePath() == null) return false;
    // Runs the interpreter on a one-line script, passing the framework name as sys.argv[1] rather
    // than splicing it into the code. importlib.metadata.distribution raises when no such
    // distribution exists, which makes Python exit with a non-zero code.
    GeneralCommandLine cmd = new GeneralCommandLine(sdk.getHomePath(), "-c", "import importlib.metadata,sys; importlib.metadata.distribution(sys.argv[1])",
                                                    framework.getFrameworkName());
    try {
      // Blocks until the process ends, and only exit code 0 counts as installed.
      return cmd.createProcess().waitFor() == 0;
    }
    catch (Exception e) {
      // A process that fails to start, or an interrupted wait, also reads as not installed.
      return false;
    }
  }

  /** The preferred framework when one is chosen, else all of them. */
  @NotNull
  private List<PyBDDFramework> getActiveFrameworks() {
    PyBDDFramework prefered = getPreferedFramework();
    // List.of gives an immutable one-element list, so callers must not add to the result.
    return prefered != null ? List.of(prefered) : getAllFrameworks();
  }

  public boolean isStepDefinition(@NotNull PyDecorator decorator, boolean ensureRegexpCouldBeUsed, @NotNull TypeEvalContext context) {
    for (PyBDDFramework framework : getActiveFrameworks()) {
      // Returns true as soon as any active framework accepts the decorator, with
      // ensureRegexpCouldBeUsed passed through.
      if (framework.isStepDefinition(decorator, ensureRegexpCouldBeUsed, context)) return true;
    }
    return false;
  }

  @Nullable
  public PyStepDefinition getDefinitionByDecorator(@NotNull PyDecorator decorator, @NotNull TypeEvalContext context) {
    for (PyBDDFramework framework : getActiveFrameworks()) {
      // The first active framework that accepts the decorator builds the definition, and regexp
      // usability is not required for that check.
      if (framework.isStepDefinition(decorator, false, context)) return framework.createStepDefinition(decorator, context);
    }
    return null;
  }

  /** The frameworks that have step definitions in the module (or the modules that depend on it). */
  @NotNull
  public Collection<PyBDDFramework> whichFrameworksHaveStepDefinitions(@NotNull TypeEvalContext context) {
    List<PyBDDFramework> result = new ArrayList<>();
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependentsScope(myModule);
    for (PyBDDFramework framework : getAllFrameworks()) {
      // Every registered framework is checked, whatever the preferred choice, so the result
      // doesn't depend on the preference.
      if (!framework.findStepDefDecorators(myModule.getProject(), scope, context).isEmpty()) result.add(framework);
    }
    return result;
  }
}
