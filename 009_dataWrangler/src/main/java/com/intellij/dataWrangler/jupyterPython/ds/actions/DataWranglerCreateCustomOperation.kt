/*
 * Creates a new Jupyter custom operation from a blank template. The action opens the custom
 * operation editor and generates a Python command file from the confirmed result. It then passes
 * the resulting range and info to handleUpdateResult, which navigates to the code or shows an
 * error balloon. The action is offered only when custom commands are enabled and the session runs
 * in a Python console context.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import com.intellij.dataWrangler.DW_SESSION
import com.intellij.dataWrangler.jupyterPython.engine.console.PyConsoleDataWranglerContext
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandFactories
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandInfo
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandProcessor
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project

@Suppress("ComponentNotRegistered")
private class DataWranglerCreateCustomOperation : DumbAwareAction() {
	override fun actionPerformed(anActionEvent: AnActionEvent) {
		val project: Project = anActionEvent.project ?: return
		// The seed function info carries only a default name. A cancelled dialog yields null, and
		// nothing further runs.
		CustomOperationEditor.showEditorDialog(project, JupyterCustomCommandInfo.FunctionInfo("custom_operation_function", null, "", null, null, emptyList()))?.let {
			val res = JupyterCustomCommandProcessor.generateCustomCommand(project, it.id + ".py", it)
			// If generation returns null, both the range and the info are null, so
			// handleUpdateResult shows the error balloon.
			handleUpdateResult(this, res?.first, anActionEvent, res?.second)
		}
	}

	override fun update(e: AnActionEvent) {
		e.presentation.isEnabledAndVisible = JupyterCustomCommandFactories.isEnabled() && e.getData(DW_SESSION)?.context is PyConsoleDataWranglerContext
	}

	override fun getActionUpdateThread(): ActionUpdateThread {
		return ActionUpdateThread.BGT
	}
}
