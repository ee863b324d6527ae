/*
 * Creates and recognises run configurations for one BDD framework, chosen by its class, from the
 * place in the editor or project view the user acts on. setupConfigurationFromContext maps the
 * element to the path of a feature file or of a directory holding feature files. It then requires
 * a module with a Python SDK for which this framework is available and not discouraged, and fills
 * in the path, the enclosing scenario and a name. isConfigurationFromContext uses the same path
 * mapping to decide whether an existing configuration already matches the location.
 */
package com.intellij.python.gherkin.bddConfiguration;

import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.actions.LazyRunConfigurationProducer;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.gherkin.PyBDDFramework;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

import java.io.File;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinFile;
import org.jetbrains.plugins.cucumber.psi.GherkinFileType;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;

public abstract class PyBDDRunConfigurationProducer<T extends PyBDDRunConfiguration< ? >> extends LazyRunConfigurationProducer<T> {
  @NotNull
  private final Class<? extends PyBDDFramework> myFramework;
  /**
   * Suffix that marks a Gherkin file: a dot followed by the file type's default extension, used by
   * isDirectoryWithFeatures.
   */
  private static final String GHERKIN_EXTENSION = "." + GherkinFileType.INSTANCE.getDefaultExtension();

  protected PyBDDRunConfigurationProducer(@NotNull final Class<? extends PyBDDFramework> framework) {
    myFramework = framework;
  }

  @Override
  protected boolean setupConfigurationFromContext(@NotNull final T configuration,
                                                  @NotNull final ConfigurationContext context,
                                                  @NotNull final Ref<PsiElement> sourceElement) {
    final PsiElement element = sourceElement.get();
    if (element == null) return false;
    final String path = getPathByElement(element);
    if (path == null) {
      return false;
    }

    // Without a module that has a Python SDK, or when the framework is not found for the module or
    // is explicitly not recommended there, no configuration is offered.
    final Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (module != null && PythonSdkUtil.findPythonSdk(module) != null) {
      final PyBDDFramework framework = new PyGherkinApi(module).findFrameworkByClass(myFramework);
      if (framework == null) return false;
      if (framework.isExplicitlyNotRecommended(module)) return false;
    }
    else return false;


    configuration.setWhatRun(path);
    // The name comes from the last path component plus an optional scenario; for
    // "/p/features/login.feature" and scenario "Sign in" it is "login.feature:Sign in".
    String fileName = new File(path).getName();
    GherkinStepsHolder scenario = PsiTreeUtil.getParentOfType(element, GherkinStepsHolder.class);
    if (scenario != null) {
      configuration.setScenarios(scenario);
      configuration.setName(String.format("%s:%s", fileName, scenario.getScenarioName()));
    }
    else {
      configuration.setName(fileName);
    }

    return true;
  }

  @Override
  public boolean isConfigurationFromContext(@NotNull final T configuration, @NotNull final ConfigurationContext context) {
    final PsiElement location = context.getPsiLocation();
    if (location == null) return false;
    final String path = getPathByElement(location);
    final String[] run = configuration.getWhatRun();
    // Only configurations that target exactly one path, equal to the location's path, can match.
    if (path != null && run.length == 1 && path.equals(run[0])) {
      GherkinStepsHolder scenario = PsiTreeUtil.getParentOfType(location, GherkinStepsHolder.class);
      // A configuration without scenarios matches only a location outside any scenario; otherwise
      // only its first scenario name is compared with the enclosing scenario's name.
      if (configuration.getScenariosAsString().length == 0) return scenario == null;
      return scenario != null && configuration.getScenariosAsString()[0].equals(scenario.getScenarioName());
    }
    return false;
  }

  @Nullable
  private static String getPathByElement(@NotNull final PsiElement element) {
    // Files and directories outside every source root are rejected; elements inside a file skip
    // this check and are judged by their containing file below.
    if (element instanceof PsiFileSystemItem) {
      VirtualFile virtualFile = ((PsiFileSystemItem)element).getVirtualFile();
      if (virtualFile != null && PyUtil.getSourceRoots(element).stream().
        noneMatch(o -> VfsUtilCore.isAncestor(o, virtualFile, false))) {
        return null;
      }
    }

    VirtualFile virtualFile = null;
    // A directory counts only if one of its direct children has the Gherkin suffix, since
    // subdirectories are not searched. The cast is valid in both branches because PsiDirectory and
    // GherkinFile are file-system items.
    if ((element instanceof PsiDirectory && isDirectoryWithFeatures((PsiDirectory)element)) ||
        element instanceof GherkinFile) {
      virtualFile = ((PsiFileSystemItem)element).getVirtualFile();
    }
    else {
      PsiFile containingFile = element.getContainingFile();
      if (containingFile instanceof GherkinFile) {
        virtualFile = containingFile.getVirtualFile();
      }
    }

    if (virtualFile != null) {
      return virtualFile.getCanonicalPath();
    }
    return null;
  }

  private static boolean isDirectoryWithFeatures(@NotNull final PsiDirectory directory) {
    // Checks only the directory's immediate children by file name.
    return Arrays.stream(directory.getVirtualFile().getChildren()).anyMatch(o -> o.getName().endsWith(GHERKIN_EXTENSION));
  }
}
