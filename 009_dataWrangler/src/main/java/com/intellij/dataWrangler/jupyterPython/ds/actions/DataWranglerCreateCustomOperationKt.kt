/*
 * Finishes the create and edit custom operation actions. A missing command implementation is
 * reported as an error balloon; otherwise the command's file opens at the start of the updated
 * range.
 */
@file:JvmName("DataWranglerCreateCustomOperationKt")

package com.intellij.dataWrangler.jupyterPython.ds.actions

import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandInfo
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.HtmlChunk

internal fun handleUpdateResult(action: AnAction, updatedRange: TextRange?, e: AnActionEvent, info: JupyterCustomCommandInfo?) {
	// A null range means no implementation was produced. The balloon is placed above the location
	// the popup factory guesses for the invoking action.
	if (updatedRange == null) {
		val popupFactory = JBPopupFactory.getInstance()
		val balloon = popupFactory.createHtmlTextBalloonBuilder(HtmlChunk.text(DataWranglerJupyterPyBundle.message("no.command.implementation.found")).toString(),
			MessageType.ERROR,
			null).createBalloon()
		balloon.show(popupFactory.guessBestPopupLocation(action, e), Balloon.Position.above)
	}
	else if (info != null) {
		// Reached only when both the range and the info are non-null; a range without info does
		// nothing. navigate(true) focuses the editor opened at the range's start offset.
		OpenFileDescriptor(e.project!!, info.file, updatedRange.startOffset).navigate(true)
	}
}
