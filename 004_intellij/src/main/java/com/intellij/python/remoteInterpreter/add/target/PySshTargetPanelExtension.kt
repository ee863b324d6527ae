/*
 * Adds SSH-specific optional rows to a Python target dialog: a run-as-root-via-sudo checkbox, a
 * read-only sync-folders field and an auto-upload checkbox. extendDialogPanelWithOptionalFields
 * must run first, since it needs SSH credentials and seeds the target's deployment path mappings
 * with defaults. The sync-folders field and auto-upload checkbox are bound to the target
 * configuration. The sudo checkbox is unbound and is read only when applyToAdditionalData copies
 * its state into the interpreter's additional data.
 */
package com.intellij.python.remoteInterpreter.add.target

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.python.remoteInterpreter.add.createDefaultDeploymentPathMappings
import com.intellij.python.remoteInterpreter.add.wizard.ui.SyncFoldersDialog
import com.intellij.remote.RemoteCredentials
import com.intellij.ui.components.CheckBox
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.util.PathMappingSettings
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.ui.RemoteMappingsUIUtil
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import com.jetbrains.python.target.ui.TargetPanelExtension

class PySshTargetPanelExtension(
  private val project: Project,
  private val targetConfiguration: WebDeploymentTargetEnvironmentConfiguration,
) : TargetPanelExtension {
  /**
   * Kept as a field because applyToAdditionalData reads its state later, outside the panel's
   * bindings.
   */
  private val runAsRootViaSudoCheckBox = CheckBox(PythonRemoteInterpreterBundle.message("ssh.interpreter.wizard.run.as.sudo.checkbox"))

  override fun extendDialogPanelWithOptionalFields(panel: Panel) {
    val credentials: RemoteCredentials? = targetConfiguration.sshUiData?.copyToCredentials()
    // Without credentials the sync-folders dialog cannot be opened, so no rows are added and the
    // sudo checkbox stays unselected.
    if (credentials == null) {
      LOG.warn("Failed to obtain SSH connection credentials for $targetConfiguration")
      return
    }
    // Replaces any mappings already on the target with the project defaults each time the panel is
    // built.
    targetConfiguration.deploymentPathMappings = createDefaultDeploymentPathMappings(project)

    panel.row {
      cell(runAsRootViaSudoCheckBox)
    }
    panel.row(PythonRemoteInterpreterBundle.message("ssh.connection.wizard.sync.folders.label.text")) {
      cell(TextFieldWithBrowseButton())
        .applyToComponent {
          text = updatePathMappingsTextField(project, targetConfiguration.deploymentPathMappings)
          // Mappings change only through the dialog opened by the browse button, never by typing.
          isEditable = false
          addActionListener {
            val dialog = SyncFoldersDialog(project, credentials, targetConfiguration.deploymentPathMappings)
            dialog.pack()
            // On cancel, neither the target's mappings nor the field text change.
            if (dialog.showAndGet()) {
              val newDeploymentPathMappings = dialog.getDeploymentPathMappings()
              targetConfiguration.deploymentPathMappings = newDeploymentPathMappings
              text = updatePathMappingsTextField(project, newDeploymentPathMappings)
            }
          }
        }
        .bind(
          componentGet = {
            targetConfiguration.deploymentPathMappings
          },
          componentSet = { component, value ->
            component.text = updatePathMappingsTextField(project, value)
            targetConfiguration.deploymentPathMappings = value
          },
          prop = targetConfiguration::deploymentPathMappings.toMutableProperty()
        )
        .align(AlignX.FILL)
    }

    panel.row {
      checkBox(PythonRemoteInterpreterBundle.message("ssh.connection.wizard.automatically.upload.project.files.checkbox.text"))
        .bindSelected(targetConfiguration::autoUploadProjectFiles)
    }
  }

  /**
   * The sync-folders field and auto-upload checkbox write to targetConfiguration through their
   * bindings, so nothing is copied here.
   */
  override fun applyToTargetConfiguration() {
    // No need to copy settings from the panel, as all components are bound
  }

  override fun applyToAdditionalData(pyTargetAwareAdditionalData: PyTargetAwareAdditionalData) {
    // The sudo choice goes to the interpreter data rather than the target configuration.
    pyTargetAwareAdditionalData.setRunAsRootViaSudo(runAsRootViaSudoCheckBox.isSelected)
  }

  
  companion object {
    private val LOG = Logger.getInstance(PySshTargetPanelExtension::class.java)
    /**
     * Shows the placeholder message when the presentation is null or empty, for example when there
     * are no mappings.
     */
    private fun updatePathMappingsTextField(project: Project, deploymentPathMapping: List<DeploymentPathMapping>): String {
      val mappings = deploymentPathMapping.map { mapping -> toDeploymentPathMapping(mapping) }
      val presentation = RemoteMappingsUIUtil.getPresentation(project, mappings)
      val mappingsPresentation = if (presentation.isNullOrEmpty())
        PythonRemoteInterpreterBundle.message("ssh.connection.wizard.empty.path.mapping")
      else presentation
      return mappingsPresentation
    }
    /**
     * Each local path stays local, and the deploy path becomes the remote side.
     */
    private fun toDeploymentPathMapping(mapping: DeploymentPathMapping): PathMappingSettings.PathMapping =
      PathMappingSettings.PathMapping(mapping.localPath, mapping.deployPath)
  }
}
