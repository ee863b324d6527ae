// Stand-in for the Python plug-in (host, not rebuilt): a run-target kind for Python interpreters (registered under Pythonid.interpreterTargetEnvironmentFactory).
package com.jetbrains.python.run

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import com.jetbrains.python.target.ui.TargetPanelExtension

interface PythonInterpreterTargetEnvironmentFactory {
  val targetType: TargetEnvironmentType<*>
  val canProbablyRunCodeForeignTypes: List<Class<out TargetEnvironmentType<*>>> get() = emptyList()
  fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareTargetEnvironmentRequest?
  fun getPythonTargetInterpreter(sdkAdditionalData: PyTargetAwareAdditionalData, project: Project?): HelpersAwareTargetEnvironmentRequest? = null
  fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): TargetPanelExtension? = null
  fun isFor(configuration: TargetEnvironmentConfiguration): Boolean
  fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean? = null
  fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean? = null
  fun needAssociateWithModule(): Boolean = false
  fun getDefaultSdkName(project: Project?, data: PyTargetAwareAdditionalData, version: String?): String? = null

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<PythonInterpreterTargetEnvironmentFactory> =
      ExtensionPointName.create("Pythonid.interpreterTargetEnvironmentFactory")

    @JvmStatic fun findPythonTargetInterpreter(sdkAdditionalData: PyTargetAwareAdditionalData, project: Project?): HelpersAwareTargetEnvironmentRequest? =
      EP_NAME.extensionList.firstNotNullOfOrNull { it.getPythonTargetInterpreter(sdkAdditionalData, project) }

    @JvmStatic fun findPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareTargetEnvironmentRequest? =
      EP_NAME.extensionList.firstNotNullOfOrNull { it.getPythonTargetInterpreter(sdk, project) }
  }
}
