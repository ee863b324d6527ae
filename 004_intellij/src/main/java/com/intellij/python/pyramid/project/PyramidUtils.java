/*
 * Detects the Pyramid scaffold layout and sets up run configurations for such a project.
 * isPyramidProject is a file-system check on the project base directory, which the type provider
 * calls before typing request parameters. createRunConfigurations builds a unit-test configuration
 * that targets setup.py and registers it with the RunManager. It then builds a Pyramid server
 * configuration pointed at development.ini.
 */
package com.intellij.python.pyramid.project;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.python.pyramid.run.PyramidRunConfiguration;
import com.intellij.python.pyramid.run.PyramidRunConfigurationType;
import com.jetbrains.python.run.PyRunConfigurationFactory;
import com.jetbrains.python.run.PyRunConfigurationFactoryEx;
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;
import com.jetbrains.python.testing.PyUnitTestConfiguration;
import com.jetbrains.python.testing.PythonTestConfigurationType;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class PyramidUtils {

  private PyramidUtils() {
  }

  public static boolean isPyramidProject(@NotNull PsiElement element) {
    // Without a Python SDK for the element, the layout is never examined.
    Sdk sdk = PythonSdkUtil.findPythonSdk(element);
    if (sdk == null) {
      return false;
    }
    final VirtualFile baseDir = element.getProject().getBaseDir();
    if (baseDir == null) {
      return false;
    }
    // The package directory must share the base directory's name in lower case, so a base
    // directory MyApp needs a child named myapp.
    final VirtualFile app = baseDir.findChild(StringUtil.toLowerCase(baseDir.getName()));
    final VirtualFile setup = baseDir.findChild("setup.py");
    final VirtualFile developmentIni = baseDir.findChild("development.ini");
    if (app != null && setup != null && developmentIni != null) {
      final VirtualFile aStatic = app.findChild("static");
      final VirtualFile templates = app.findChild("templates");
      final VirtualFile viewsFile = app.findChild("views.py");
      final VirtualFile viewsDir = app.findChild("views");
      // Either a views.py module or a views package meets the views requirement, while static and
      // templates are both mandatory.
      if (aStatic != null && templates != null && (viewsFile != null || viewsDir != null)) {
        return true;    
      }
    }
    return false;
  }

  public static void createRunConfigurations(Module module, VirtualFile baseDir) {
    ConfigurationFactory factory = PythonTestConfigurationType.getInstance().getUnitTestFactory();
    RunManager runManager = RunManager.getInstance(module.getProject());
    // The settings are first named after the module, and setName below then retitles the
    // configuration.
    RunnerAndConfigurationSettings settings = runManager.createConfiguration(module.getName(), factory);

    final PyUnitTestConfiguration config1 = (PyUnitTestConfiguration)settings.getConfiguration();
    config1.setName("Tests in setup.py");
    config1.getTarget().setTargetType(PyRunTargetVariant.PATH);
    // Target and conf-file paths are converted to system-dependent separators, while the working
    // directories keep the VirtualFile path form.
    config1.getTarget().setTarget(FileUtil.toSystemDependentName(baseDir.getPath()) + File.separator + "setup.py");
    config1.setWorkingDirectory(baseDir.getPath());

    // The test runs with the module's own SDK rather than an SDK chosen in the configuration.
    config1.setUseModuleSdk(true);
    config1.setModule(module);

    runManager.addConfiguration(settings);

    ConfigurationFactory factory2 = PyramidRunConfigurationType.getInstance().PYRAMID_FACTORY;
    RunnerAndConfigurationSettings settings2 =
      ((PyRunConfigurationFactoryEx)PyRunConfigurationFactory.getInstance()).createRunConfiguration(module, factory2);

    final PyramidRunConfiguration config2 = (PyramidRunConfiguration)settings2.getConfiguration();
    config2.setConfFile(FileUtil.toSystemDependentName(baseDir.getPath()) + File.separator + "development.ini");
    config2.setWorkingDirectory(baseDir.getPath());
  }
}
