/*
 * Edits an existing Jupyter custom operation selected in the transformations tree. The selected
 * node is resolved to a custom command factory, and the editor dialog reopens with that command's
 * current function info. The command is rewritten through JupyterCustomCommandProcessor, and
 * handleUpdateResult then navigates to the changed code or shows the error balloon.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import com.intellij.dataWrangler.impl.view.transformation.TransformationsNode
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandFactories
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandFactory
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandProcessor
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction

@Suppress("ComponentNotRegistered")
private class DataWranglerEditCustomOperation : DumbAwareAction() {
	override fun actionPerformed(e: AnActionEvent) {
		val project = e.project ?: return
		val customCommand = getCustomCommand(e) ?: return
		// A null result, such as a cancelled dialog, ends the action without touching the command.
		val newInfo = CustomOperationEditor.showEditorDialog(project, customCommand.info.func) ?: return
		val updatedRange = JupyterCustomCommandProcessor.updateCustomCommand(project, customCommand, newInfo)
		handleUpdateResult(this, updatedRange, e, customCommand.info)
	}

	private fun getCustomCommand(e: AnActionEvent): JupyterCustomCommandFactory? {
		// Every cast in the chain is nullable. Any selection other than a command node holding a
		// JupyterCustomCommandFactory yields null, which also hides the action in update.
		return ((e.getData(PlatformDataKeys.SELECTED_ITEM) as? TransformationsNode)?.userObject as? TransformationsNode.CommandNodeDescriptor)?.command as? JupyterCustomCommandFactory
	}

	override fun update(e: AnActionEvent) {
		e.presentation.isEnabledAndVisible = JupyterCustomCommandFactories.isEnabled() && getCustomCommand(e) != null
	}

	override fun getActionUpdateThread(): ActionUpdateThread {
		return ActionUpdateThread.BGT
	}
}
