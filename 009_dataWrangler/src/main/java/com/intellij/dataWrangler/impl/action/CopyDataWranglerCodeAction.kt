/*
 * Copies the transformation code generated for the current Data Wrangler session to the system
 * clipboard. The update logic runs on a background thread, while code generation and the clipboard
 * write run later on the EDT.
 */
package com.intellij.dataWrangler.impl.action

import com.intellij.dataWrangler.DW_SESSION
import com.intellij.dataWrangler.DataWranglerSession
import com.intellij.dataWrangler.executor.DataWranglerContext
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.progress.currentThreadCoroutineScope
import java.awt.datatransfer.StringSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CopyDataWranglerCodeAction : AnAction() {
  override fun update(e: AnActionEvent) {
    super.update(e)
    e.setDataWranglerActionState()
  }

  override fun actionPerformed(e: AnActionEvent) {
    val session = e.getData(DW_SESSION) ?: return
    copyCode(session)
  }

  private fun <C : DataWranglerContext> copyCode(session: DataWranglerSession<C>) {
    val context = session.context
    // If the session has no code preview provider, the action does nothing.
    val codePreviewProvider = session.codePreviewProvider ?: return

    // The executed commands are read before the coroutine is launched, so the code is generated
    // from the list the session held when the action fired.
    val dataWranglerCommands = session.transformationStepsManager.executedCommands
    // Generating the code and writing to the clipboard both happen on the EDT, inside the
    // coroutine scope of the calling thread.
    currentThreadCoroutineScope().launch(Dispatchers.EDT) {
      val textToCopy = codePreviewProvider.getTransformationCode(context, dataWranglerCommands)
      val selection = StringSelection(textToCopy)
      CopyPasteManager.getInstance().setContents(selection)
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Because update runs on a background thread, it must not touch Swing components.
    return ActionUpdateThread.BGT
  }
}
