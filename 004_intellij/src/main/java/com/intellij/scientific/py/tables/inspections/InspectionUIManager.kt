/*
 * Builds and updates a popup that shows triggered inspection results as a checkbox tree. A single
 * root node feeds the tree component. Results reach it either as a whole list through createPopup
 * or one at a time through addInspectionResultToTree. The suspend state setters switch the popup
 * between running and completed on the EDT, and each tree or state change bumps the
 * ActivityTracker so action icons refresh. Stop and quick-fix callbacks are stored here and handed
 * to the popup builder, which is disposed together with this manager.
 */
package com.intellij.scientific.py.tables.inspections

import com.intellij.ide.ActivityTracker
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsContexts
import com.intellij.scientific.py.tables.inspections.api.InspectionsExecutionState
import com.intellij.scientific.py.tables.inspections.api.results.InspectionExecutionResult
import com.intellij.scientific.py.tables.inspections.tree.InspectionNodeFactory
import com.intellij.scientific.py.tables.inspections.tree.InspectionsTreeComponent
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionLeafNode
import com.intellij.ui.CheckboxTreeListener
import com.intellij.ui.CheckedTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages the inspection popup and its results tree.
 * The tree is rebuilt from results in [createPopup] only when not-null results are passed;
 * single results are added with [addInspectionResultToTree] while inspections are running.
 */

internal class InspectionUIManager(project: Project,
                                   hasQuickFixProvider: Boolean,
                                   private val rowsCount: Int,
                                   private val tableVariableName: String) : Disposable {
  private val root = InspectionNodeFactory.createRoot()

  internal val treeComponent = InspectionsTreeComponent(root, hasQuickFixProvider)

  /**
   * The builder gets ::onStopInspection rather than a callback, so a callback set later through
   * setOnStop is still the one invoked.
   */
  private val popupBuilder = InspectionPopupBuilder(project, treeComponent, ::onStopInspection)

  private var onStopCallback: (() -> Unit)? = null

  init {
    // Registering the builder as a child means disposing this manager also disposes the builder.
    Disposer.register(this, popupBuilder)
  }

  fun createPopup(executionState: InspectionsExecutionState, inspectionExecutionResults: List<InspectionExecutionResult>?): JBPopup {
    return when (executionState) {
      is InspectionsExecutionState.Running -> {
        popupBuilder.createPopUp(inspectionsRunning = true)
      }
      is InspectionsExecutionState.Completed,
      is InspectionsExecutionState.Failed, is InspectionsExecutionState.ReadyToRun -> {
        // If not null means we are able to build a tree from them.
        inspectionExecutionResults?.let { buildTreeFromResults(it) }
        popupBuilder.createPopUp(inspectionsRunning = false)
      }
      is InspectionsExecutionState.SwitchedOff -> {
        // SwitchedOff is the one state with no popup, so callers must handle it before calling
        // this.
        throw IllegalStateException("Switched off inspection state is not expected here")
      }
    }
  }
  
  suspend fun addInspectionResultToTree(result: InspectionExecutionResult) {
    // Tree mutation and popup updates run on the EDT. Results whose isTriggeredYes is false change
    // nothing, including the action icons.
    withContext(Dispatchers.EDT) {
      if (result.isTriggeredYes) {
        buildTreeNodeAndAddToRoot(result)
        // Refresh the tree after each added result.
        treeComponent.updateRoot()
        notifyActionIconToUpdate()
      }
    }
  }

  fun setOnStop(callback: () -> Unit) {
    onStopCallback = callback
  }

  fun setOnQuickFix(callback: (List<InspectionLeafNode>) -> Unit, @NlsContexts.Button buttonLabel: String) {
    // The checked leaves are read when the quick fix runs, not when it is registered, so they
    // reflect the current checkbox state.
    popupBuilder.setOnQuickFix( {
      callback(treeComponent.getCheckedLeafNodes())
    }, buttonLabel)
    // From here on, each checkbox change enables the quick-fix button only while at least one leaf
    // is checked.
    setupTreeComponentListener()
  }

  private fun buildTreeFromResults(inspectionExecutionResults: List<InspectionExecutionResult>) {
    // Clearing first makes a rebuild replace any nodes added one by one during a running pass,
    // rather than duplicating them.
    root.removeAllChildren()
    inspectionExecutionResults.filter { it.isTriggeredYes }
      .forEach { result  ->
      buildTreeNodeAndAddToRoot(result)
    }
    treeComponent.updateRoot()
    notifyActionIconToUpdate()
  }

  private fun buildTreeNodeAndAddToRoot(result: InspectionExecutionResult) {
    // The factory may return null for a result. Such a result adds no node, and the root stays
    // unchanged.
    InspectionNodeFactory.buildInspectionTreeNode(
      result,
      tableVariableName,
      rowsCount,
    )?.also { root.add(it) }
  }

  private fun onStopInspection() {
    onStopCallback?.invoke()
  }

  fun setupTreeComponentListener() {
    treeComponent.addCheckboxTreeListener(object : CheckboxTreeListener {
      override fun nodeStateChanged(node: CheckedTreeNode) {
        popupBuilder.setOnQuickFixEnabled(treeComponent.getCheckedLeafNodes().isNotEmpty())
      }
    })
  }

  fun getLeafsCount(): Int {
    return root.leafCount
  }

  internal fun notifyActionIconToUpdate() {
    // Incrementing the tracker prompts the platform to refresh action presentations, so toolbar
    // icons pick up the new state.
    ActivityTracker.getInstance().inc()
  }

  override fun dispose() {
    // Disposal closes any popup that is still open.
    popupBuilder.closePopUp()
  }

  suspend fun setRunningState() {
    withContext(Dispatchers.EDT) {
      popupBuilder.setRunningState()
      notifyActionIconToUpdate()
    }
  }

  suspend fun setCompletedState(issueCount: Int) {
    withContext(Dispatchers.EDT) {
      popupBuilder.setCompletedState()
      notifyActionIconToUpdate()
      // With zero issues there is nothing to show, so the popup closes right after it switches to
      // the completed state.
      if (issueCount == 0) {
        popupBuilder.closePopUp()
      }
    }
  }

  suspend fun setFailedState() {
    withContext(Dispatchers.EDT) {
      // A failed run shows the same popup state as a completed one.
      popupBuilder.setCompletedState()
      notifyActionIconToUpdate()
    }
  }
}
