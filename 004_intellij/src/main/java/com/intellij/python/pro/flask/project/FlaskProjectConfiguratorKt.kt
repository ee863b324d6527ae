/*
 * Holds the helpers the configurator uses: detecting flask in the module's requirements and
 * creating a run configuration for an app file. The JVM name fixes the class name that Java
 * callers see.
 */
@file:JvmName("FlaskProjectConfiguratorKt")

package com.intellij.python.pro.flask.project

import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.openapi.application.readAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.python.pro.flask.runServer.FlaskRunServerConfiguration
import com.intellij.python.pro.flask.runServer.FlaskRunServerConfigurationType
import com.jetbrains.python.extensions.getSdk
import com.jetbrains.python.packaging.PyPackageUtil
import com.jetbrains.python.run.PyRunConfigurationFactory
import com.jetbrains.python.run.PyRunConfigurationFactoryEx
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant

internal suspend fun projectRequiresFlask(module: Module): Boolean {
  // The requirements are read inside a read action because this function is suspending and may run
  // off the read lock.
  val pyRequirements = readAction {
    PyPackageUtil.getRequirementsFromTxt(module)
  }
  // The check ignores case, so "Flask" matches too. If no requirements are found (null), the
  // result is false.
  return pyRequirements?.any { "flask".equals(it.name, ignoreCase = true) } ?: false
}

fun createFlaskRunConfiguration(module: Module, appFile: VirtualFile, sdk: Sdk?) {
  // Flask support is switched on for the module whether or not an SDK is available.
  getFlaskConfiguration(module).enabled = true
  val runFactory = PyRunConfigurationFactory.getInstance()

  // An explicitly passed SDK takes precedence over the module's own SDK.
  val theSdk = sdk ?: getSdk(module)
  if (theSdk != null) {
    // With an SDK, it builds a Flask server configuration that targets the app file by its path.
    val runConfigurationSettings =
      (runFactory as PyRunConfigurationFactoryEx).createRunConfiguration(module, ConfigurationTypeUtil.findConfigurationType(
        FlaskRunServerConfigurationType::class.java))
    (runConfigurationSettings.configuration as FlaskRunServerConfiguration).apply {
      flaskOptions.targetType = PyRunTargetVariant.PATH
      flaskOptions.target = appFile.path
    }
  }
  else {
    // Without any SDK, it creates a plain Python script configuration on the app file instead.
    runFactory.createPythonScriptRunConfiguration(module, appFile.path)
  }
}
