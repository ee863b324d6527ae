/*
 * Builds the parameters for starting a Python console, letting registered console option providers
 * supply their own module, project root, settings and console type before the base factory is
 * used. The public override asks each provider, in extension order, for parameters for the chosen
 * start-up module. The first non-null answer goes to the private overload, which resolves an SDK,
 * assembles environment variables and creates the setup-script and working-directory functions.
 * getSettings only forwards to the Django settings-module lookup.
 */
package com.intellij.python.pro.sdk;

import com.intellij.execution.target.TargetEnvironment;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.django.util.DjangoCoreUtil;
import com.jetbrains.python.console.PyConsoleOptions;
import com.jetbrains.python.console.PyConsoleOptionsProvider;
import com.jetbrains.python.console.PyConsoleParameters;
import com.jetbrains.python.console.PyConsoleType;
import com.jetbrains.python.console.PydevConsoleRunnerFactory;
import com.jetbrains.python.console.PydevConsoleRunnerUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class FrameworkAwarePythonConsoleRunnerFactory extends PydevConsoleRunnerFactory {

  public static @NotNull String getSettings(@NotNull Module module) {
    return DjangoCoreUtil.getSettingsModule(module);
  }

  @Override
  protected @NotNull ConsoleParameters createConsoleParameters(@NotNull Project project, @Nullable Module contextModule) {
    // The console module is picked from the project's modules, and this rootModule is what both
    // the providers and the base factory receive.
    ModuleManager moduleManager = ModuleManager.getInstance(project);
    Module rootModule = PydevConsoleRunnerUtil.getModuleToStartConsole(project, moduleManager);

    // The first provider that supplies its own console parameters wins
    for (PyConsoleOptionsProvider provider : PyConsoleOptionsProvider.EP_NAME.getExtensionList()) {
      final PyConsoleParameters consoleParameters = provider.getConsoleParameters(rootModule);
      if (consoleParameters != null) {
        return createConsoleParameters(consoleParameters.getModule(), consoleParameters.getProjectRoot(),
                                       consoleParameters.getConsoleSettings(), consoleParameters.getConsoleType(), provider);
      }

    }
    // Reached when the extension list is empty or every provider returns null.
    return super.createConsoleParameters(project, rootModule);
  }

  @NotNull
  private static ConsoleParameters createConsoleParameters(@NotNull Module module,
                                                           @NotNull String projectRoot,
                                                           @NotNull PyConsoleOptions.PyConsoleSettings settingsProvider,
                                                           @NotNull final PyConsoleType consoleType,
                                                           @NotNull final PyConsoleOptionsProvider pyConsoleOptionsProvider) {
    // Saving is queued with invokeLater, so it runs later on the application's event thread rather
    // than before this method returns.
    ApplicationManager.getApplication().invokeLater(() -> FileDocumentManager.getInstance().saveAllDocuments());

    final Project project = module.getProject();
    // SDK lookup order: an explicit SDK home from the settings first, then the module's Python
    // SDK; a null home skips straight to the module lookup.
    final String sdkHome = settingsProvider.getSdkHome();
    Sdk sdk = null;
    if (sdkHome != null) {
      sdk = PythonSdkUtil.findSdkByPath(sdkHome);
    }
    if (sdk == null) {
      sdk = PythonSdkUtil.findPythonSdk(module);
    }
    // Only checked when Java assertions are enabled; otherwise a null SDK flows on into the path
    // mapper.
    assert sdk != null : String.format("Python SDK does not exist in home %s nor in module %s", sdkHome, module);

    final PyRemotePathMapper pathMapper = PydevConsoleRunnerUtil.getPathMapper(project, sdk, settingsProvider);
    // Copying into a new LinkedHashMap keeps the settings' variable order and leaves the settings'
    // own map untouched by the additions below.
    Map<String, String> envs = new LinkedHashMap<>(settingsProvider.getEnvs());

    @NonNls Map<String, String> consoleEnv = PydevConsoleRunnerUtil.addDefaultEnvironments(sdk, envs);
    pyConsoleOptionsProvider.customizeEnvVariables(module, consoleEnv);
    // Written after provider customization, so this "True"/"False" value from the project's
    // console options replaces any IPYTHONENABLE a provider set.
    consoleEnv.put("IPYTHONENABLE", PyConsoleOptions.getInstance(project).isIpythonEnabled() ? "True" : "False");

    // Setup script and working directory are functions of the TargetEnvironment, so they are
    // computed only once the target environment exists.
    Function<TargetEnvironment, String> setupScriptFunction = Companion.createSetupScriptWithHelpersAndProjectRoot(project, projectRoot, sdk, settingsProvider);
    Function<@NotNull TargetEnvironment, @NotNull String> workDir = Companion.getWorkingDirFunction(project, module, pathMapper, settingsProvider);
    return new TargetedConsoleParameters(project, sdk, workDir, envs, consoleType, settingsProvider, setupScriptFunction);
  }
}
