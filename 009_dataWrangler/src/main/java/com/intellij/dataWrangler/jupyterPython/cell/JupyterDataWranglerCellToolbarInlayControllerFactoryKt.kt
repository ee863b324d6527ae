/*
 * Builds a data view file that shows one named variable of a notebook cell.
 * createDataViewVirtualFile parses the name as a Python expression through getPyExpression and
 * keeps the element type of the result. It pairs that type with a frame accessor for the editor's
 * notebook file and with the cell's line range.
 */
@file:JvmName("JupyterDataWranglerCellToolbarInlayControllerFactoryKt")

package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.jupyter.core.jupyter.helper.getNotebookFile
import com.intellij.jupyter.py.environment.frame.JupyterVarsFrameAccessor
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.util.elementType
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.tables.api.OutputPsiExpression
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.PyElementGenerator

fun createDataViewVirtualFile(project: Project,
                              editor: Editor,
                              cellInterval: NotebookCellLines.Interval,
                              variableName: String): DataViewVirtualFile? {
  val frameAccessor = JupyterVarsFrameAccessor(project, editor.getNotebookFile())
  val expressionCode = getPyExpression(variableName, project)
  val type = expressionCode?.elementType
  // If parsing gives no element, the safe call leaves the type null and no view is built.
  if (type == null) {
    return null
  }
  return DataViewVirtualFile(editor, cellInterval.lines, variableName, frameAccessor, OutputPsiExpression(variableName, type))
}

fun getPyExpression(code: String, project: Project): PyElement? {
  // The PSI is generated inside a read action at the default language level, and the parsed
  // element is returned from the lambda.
  return ReadAction.compute<PyElement, Throwable> {
    val generator = PyElementGenerator.getInstance(project)
    return@compute generator.createExpressionFromText(LanguageLevel.getDefault(), code)
  }
}
