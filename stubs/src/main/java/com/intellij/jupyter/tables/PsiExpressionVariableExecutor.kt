// Stand-in for the host's Jupyter plug-in (not rebuilt): finds the expression whose value a cell's table output shows.
package com.intellij.jupyter.tables

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.scientific.tables.api.OutputPsiExpression

interface PsiExpressionVariableExecutor {
  fun getLastPsiExpression(editor: Editor?, lastLine: Int?): OutputPsiExpression?

  companion object {
    @JvmField val EP: ExtensionPointName<PsiExpressionVariableExecutor> = ExtensionPointName.create("com.intellij.jupyter.psiExpressionVariableExecutor")
  }
}
