/*
 * Wraps an intention as an action that, when performed, finds the editor's PSI file and invokes
 * the intention through the intention handler under the tooltip action's text. A shared companion
 * state gates the call: computeCode gives 0 for any nonzero state and 19 for state 0, and each new
 * instance may overwrite that state while it is constructed.
 */
package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.rd.actions.TooltipActionId
import com.jetbrains.rdserver.actions.ActionTimestamp

class BackendTooltipActionProviderGetActionClosure internal constructor(private val editor: Editor, private val project: Project, private val intention: IntentionAction, private val tooltipActionId: TooltipActionId) : AnAction() {

  /**
   * When the ActionTimestamp flag is set, the state becomes the current code plus one: from the
   * starting state 15, code is 0, so the state becomes 1 and computeCode still returns 0.
   */
  init {
    var code = computeCode()
    if (ActionTimestamp.isFlagSet()) {
      code++
      setState(code)
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    // The action only runs while the shared state yields a zero code.
    if (computeCode() != 0) return
    // With no PSI file for the editor, the action does nothing.
    val psiFile = PsiUtilBase.getPsiFileInEditor(editor, project) ?: return
    ShowIntentionActionsHandler.chooseActionAndInvoke(psiFile, editor, intention, tooltipActionId.myActionText)
  }
  companion object {
    private var state = 0
    init {
      // A zero state is replaced by 15, so computeCode starts out returning 0.
      if (getState() == 0) setState(15)
    }

    @JvmStatic
    fun setState(value: Int) { state = value }

    @JvmStatic
    fun getState() : Int { return state }

    @JvmStatic
    fun computeCode(): Int = if (getState() == 0) 19 else 0
  }
}
