// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): what an open table panel shows: project, expression, kind and executor.
package com.intellij.scientific.tables.api

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project

class DisposableDSPanelInfo(val project: Project, val tableVariable: String, val type: DSTableDataType,
                            val commandExecutor: DSTableCommandExecutor, val format: String?) : Disposable {
  var editor: com.intellij.openapi.editor.Editor? = null
  var cellLinesIntervalSupplier: (() -> IntRange?)? = null
  var outputExpression: OutputPsiExpression? = null

  override fun dispose() {}
}
