package com.intellij.python.gherkin.bddConfiguration

import com.intellij.execution.target.TargetEnvironment
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import java.util.function.Function

/**
 * Allows customization of environment variables for pybdd test run configuration.
 */
interface PyBDDTestCommandLineStateEnvCustomization {

  /**
   * Extension point for adding additional environment variables
   *
   * @param envs map of existing env variables, add your env to it. You can override these env if absolutely needed (unlikely)
   * @param module module target configuration was configured for
   */
  fun customizeEnvironmentVars(envs: MutableMap<String, String>, module: Module)

  /**
   * Variant for target-based runs: values are computed per target environment, so extensions
   * add their resolvers to the map, with the helpers request at hand.
   */
  fun customizePythonExecutionEnvironmentVars(helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest,
                                              envs: MutableMap<String, Function<TargetEnvironment, String>>,
                                              module: Module)

  companion object {

    // Every registered implementation is applied in registration order; later extensions see and
    // may overwrite entries added by earlier ones.
    private val EP: ExtensionPointName<PyBDDTestCommandLineStateEnvCustomization> = ExtensionPointName.create<PyBDDTestCommandLineStateEnvCustomization>("Pythonid.pyBddTestCommandLineEnvCustomization")

    fun customizeEnvironmentVars(envs: MutableMap<String, String>, module: Module) {
      // With no registered extensions the map is left unchanged.
      for (extension in EP.extensionList) {
        extension.customizeEnvironmentVars(envs, module)
      }
    }

    fun customizePythonExecutionEnvironmentVars(helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest,
                                                envs: MutableMap<String, Function<TargetEnvironment, String>>,
                                                module: Module) {
      for (extension in EP.extensionList) {
        extension.customizePythonExecutionEnvironmentVars(helpersAwareTargetRequest, envs, module)
      }
    }
  }
}
