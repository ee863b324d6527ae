/*
 * Base for the last wizard step, where the form collects deployment path mappings and an upload
 * option. Finish is enabled only while the form reports valid input. Back stays enabled, and Next
 * throws because no step follows. Subclasses supply finish().
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.python.remoteInterpreter.add.wizard.ui.SshAdditionalConfigurationForm
import com.jetbrains.plugins.remotesdk.savePathMappingsAndScheduleUpload
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.FINISH
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.PREVIOUS
import java.awt.Component

abstract class AbstractFinishState : CreateSshInterpreterWizardState {

  protected abstract val project: Project?
  protected abstract val form: SshAdditionalConfigurationForm

  override val component: Component get() = form.mainPanel

  override val actions: Map<PyAddSdkDialogFlowAction, Boolean>
    get() = mapOf(
      PREVIOUS.enabled(),
      FINISH to form.isValid
    )

  override fun next(): CreateSshInterpreterWizardState {
    throw UnsupportedOperationException()
  }

  override fun validateAll() = listOf<ValidationInfo>()


  /**
   * Saves the form's path mappings for the given server configuration and passes along the form's
   * upload choice; project may be null.
   */
  protected fun savePathMappingSettingsOnFinish(webServerConfig: WebServerConfig) {
    val deploymentPathMappings = form.deploymentPathMappings
    savePathMappingsAndScheduleUpload(project, webServerConfig, deploymentPathMappings, form.isUploadChanges())
  }
}
