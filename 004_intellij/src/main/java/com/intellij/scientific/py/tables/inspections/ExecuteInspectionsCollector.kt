/*
 * Adds inspection results to the UI tree as they arrive. Each emitted state holds every result so
 * far, and the shared counter records how many are already in the tree, so each emission appends
 * only the new ones. A Completed state also moves the UI into its completed state with the model's
 * current issue count.
 */
package com.intellij.scientific.py.tables.inspections

import com.intellij.scientific.py.tables.inspections.api.InspectionsExecutionState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

internal class ExecuteInspectionsCollector(private val alreadyCollected: AtomicInteger, private val controller: InspectionsController) :
  FlowCollector<InspectionModel.InspectionsExecutionResultState> {
  override suspend fun emit(state: InspectionModel.InspectionsExecutionResultState) {
    val (executionState, results) = state
    // Only results that were not added to the tree by earlier emissions
    results.drop(alreadyCollected.get()).forEach { result -> controller.uiManager.addInspectionResultToTree(result) }
    // Stores the full size, so a later emission of 5 results after 3 adds only the last 2.
    alreadyCollected.set(results.size)
    if (executionState is InspectionsExecutionState.Completed) {
      controller.uiManager.setCompletedState(
        controller.model.executionResultState.value.currentIssueCount)
    }
  }
}
