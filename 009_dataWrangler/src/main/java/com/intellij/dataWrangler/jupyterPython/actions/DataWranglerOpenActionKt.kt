/*
 * Attaches a Data Wrangler panel to a data view editor, replaying the given transformation steps.
 * The grid is awaited off EDT; on EDT the Python engine builds a context and panel, addStep queues
 * each step, and the panel docks to the right of the grid.
 */
@file:JvmName("DataWranglerOpenActionKt")

package com.intellij.dataWrangler.jupyterPython.actions

import com.intellij.dataWrangler.executor.DataWranglerContext
import com.intellij.dataWrangler.executor.DataWranglerTransformationStepsManager
import com.intellij.dataWrangler.impl.view.DWMainPanel
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerEngine
import com.intellij.dataWrangler.jupyterPython.engine.getOrCreateTable
import com.intellij.dataWrangler.operations.TransformationStep
import com.intellij.database.datagrid.GridPanel
import com.intellij.openapi.application.EDT
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewFileEditor
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.tables.panel.DS_TABLE_KEY
import com.intellij.scientific.tables.panel.DSTableWithStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

suspend fun openDataWranglerFromFile(editor: DataViewFileEditor,
                              file: DataViewVirtualFile,
                              steps: List<TransformationStep<*, *>>) : DWMainPanel? = withContext(Dispatchers.IO){
  // Waits until the viewer has a grid, then attaches the Data Wrangler side panel to it on EDT.
  val gridPanel = editor.dataViewerPanel.gridMutableStateFlow.first{ it != null }
  if(gridPanel == null) return@withContext null

  // The grid must carry a DSTableWithStatistics under DS_TABLE_KEY; a missing or different value
  // makes this cast throw.
  val pdVariableInfo = gridPanel.getUserData(DS_TABLE_KEY) as DSTableWithStatistics
  val engine = PythonDataWranglerEngine()

  withContext(Dispatchers.EDT) {
    // Without a context, null is returned and nothing is attached.
    val tableModel = engine.createJupyterContext(gridPanel, file, pdVariableInfo) ?: return@withContext null

    val dwMainPanel = gridPanel.getOrCreateTable(engine, tableModel)
      val backendSession = dwMainPanel.backendSession

      for(step in steps)
        addStep(step, backendSession.transformationStepsManager)
      // After all steps are queued the session reruns once; with no steps it does not rerun.
      if(steps.isNotEmpty())
        backendSession.rerunSession()

      gridPanel.panel.putSideView(dwMainPanel, GridPanel.ViewPosition.RIGHT, null)
      dwMainPanel
  }

}

/**
 * A null manager makes this a no-op.
 */
private fun <C : DataWranglerContext?> addStep(step : TransformationStep<*,*>, transformationStepsManager: DataWranglerTransformationStepsManager<C>?) {
  (step as? TransformationStep<C, *>)?.let {
    transformationStepsManager?.addTransformation(it)
  }
}
