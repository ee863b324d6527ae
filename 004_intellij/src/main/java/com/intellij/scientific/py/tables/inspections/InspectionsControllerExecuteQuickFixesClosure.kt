/*
 * Applies quick fixes for the selected inspection leaf nodes. It collects each node's quick-fix
 * input and asks the controller's provider for fixes on the Default dispatcher. It then switches
 * to the EDT and applies the result through the same provider. If the provider returns null,
 * nothing is applied.
 */
package com.intellij.scientific.py.tables.inspections

import com.intellij.openapi.application.EDT
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionLeafNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InspectionsControllerExecuteQuickFixesClosure(private val selectedNodes: List<InspectionLeafNode>, private val controller: InspectionsController) :
  suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    withContext(Dispatchers.Default) {
      val quickFixInputs = selectedNodes.map { it.quickFixInput }
      val quickFixResult = controller.quickFixProvider!!.getQuickFixes(controller.project, quickFixInputs, controller.tableDataRetriever)
                           ?: return@withContext
      // Only applying the fix runs on the EDT; building the inputs and computing the fixes stay on
      // Default.
      withContext(Dispatchers.EDT) {
        controller.quickFixProvider!!.applyQuickFix(controller.project, quickFixResult)
      }
    }
  }
}
