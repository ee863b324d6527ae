/*
 * Runs the table inspections for a data grid and shows their results in a popup. One controller is
 * stored on the grid as user data, found or created by the companion entry points, and disposed
 * with the grid together with its model and UI manager. A run launches the inspection commands on
 * a project-level coroutine scope while collecting the model's result state into the UI. A stop
 * callback cancels that job and marks the model stopped. Quick fixes, offered only when a provider
 * is available, run as separate jobs that are also cancelled on disposal.
 */
package com.intellij.scientific.py.tables.inspections

import com.intellij.database.datagrid.DataGrid
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.scientific.py.tables.inspections.api.Inspection
import com.intellij.scientific.py.tables.inspections.api.InspectionsExecutionState
import com.intellij.scientific.py.tables.inspections.api.quickFix.TableInspectionQuickFixProvider
import com.intellij.scientific.py.tables.inspections.fus.PyTablesInspectionsLogger
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionLeafNode
import com.intellij.scientific.py.tables.inspections.utils.InspectionsCoroutineScopeService
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.api.command.InspectionsTableCommand
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.ui.popup.AbstractPopup
import com.intellij.util.cancelOnDispose

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InspectionsController(
  commandExecutor: DSTableCommandExecutor,
  grid: DataGrid,
  internal val tableDataRetriever: DSTableDataRetrieverFromDataSource,
) : Disposable.Default {
  /**
   * The scope belongs to a project service, not to this controller, so each job launched here is
   * tied to this controller with cancelOnDispose.
   */
  private val scope: CoroutineScope = InspectionsCoroutineScopeService.getInstance(grid.project).coroutineScope
  internal val project: Project = grid.project
  internal val quickFixProvider: TableInspectionQuickFixProvider? = TableInspectionQuickFixProvider.getAvailableProvider()
  /**
   * Read once at construction; both the inspection commands and the UI use this value.
   */
  private val tableVariableName: String = tableDataRetriever.currentTableExpression
  internal val model = InspectionModel(commandExecutor)
  internal val uiManager = InspectionUIManager(
    grid.project,
    hasQuickFixProvider = quickFixProvider != null,
    tableDataRetriever.nRows,
    tableVariableName = tableVariableName
  )

  init {
    // Lets findInspectionsController return this instance on later calls instead of building a
    // second controller for the same grid.
    grid.putUserData(PY_TABLES_INSPECTIONS_CONTROLLER, this)
    if (quickFixProvider != null) {
      uiManager.setOnQuickFix(this::executeQuickFixes, quickFixProvider.getButtonLabel())
    }
    uiManager.setOnStop { stopInspectionsExecution() }
    // Disposing the grid disposes this controller, which in turn disposes the model and the UI
    // manager.
    Disposer.register(grid, this)
    Disposer.register(this, model)
    Disposer.register(this, uiManager)
  }

  val executionState: InspectionsExecutionState
    get() = model.executionResultState.value.state

  val isReadyToRunExecution: Boolean
    get() = model.isReadyToRunExecution

  fun createPopup(): JBPopup {
    val resultState = model.executionResultState.value
    return uiManager.createPopup(resultState.state, resultState.results)
  }

  private fun executeInspections() {
    // Prevents overlapping runs while a previous execution is still active.
    if (model.isRunning) return
    val commands = createInspectionCommands(tableVariableName)
    val job = scope.launch {
      try {
        uiManager.setRunningState()
        val alreadyCollected = AtomicInteger(0)
        // Execution runs in a child coroutine so the parent can collect state updates at the same
        // time; cancelling the parent job cancels both.
        launch {
          model.executeInspections(commands)
        }
        model.executionResultState.collect(
          ExecuteInspectionsCollector(alreadyCollected, this@InspectionsController)
        )
      }
      catch (ex: CancellationException) {
        // Rethrown so that cancellation from stop or disposal is not reported as a failure.
        throw ex
      }
      catch (ex: Throwable) {
        // Any other error marks both the UI and the model as failed.
        uiManager.setFailedState()
        model.setFailedState(ex)
      }
    }
    job.cancelOnDispose(this)
    // Kept so that stopInspectionsExecution can cancel this run.
    executionJob = job
  }

  private fun executeQuickFixes(selectedNodes: List<InspectionLeafNode>) {
    if (selectedNodes.isNotEmpty() && quickFixProvider != null) {
      PyTablesInspectionsLogger.logFixClicked(tableDataRetriever, uiManager.getLeafsCount(), selectedNodes.size)
      // Runs as its own job, independent of executionJob, so stopping the inspections does not
      // cancel a running fix.
      val job = scope.launch(block = InspectionsControllerExecuteQuickFixesClosure(selectedNodes, this))
      job.cancelOnDispose(this)
    }
  }

  /**
   * Holds the job of the latest inspection run; cleared on stop.
   */
  private var executionJob: Job? = null

  private fun stopInspectionsExecution() {
    executionJob?.cancel()
    executionJob = null
    model.setStopExecutionState()
    scope.launch {
      // Reports the issue count reached before the stop as the completed result.
      uiManager.setCompletedState(model.executionResultState.value.currentIssueCount)
    }
  }

  companion object {
    private val PY_TABLES_INSPECTIONS_CONTROLLER: Key<InspectionsController> = Key("PY_TABLES_INSPECTIONS_CONTROLLER")

    fun executeTableInspections(table: DSTableImpl) {
      val controller = findOrCreateInspectionsController(table) ?: return
      // Runs only when the model reports it is ready; otherwise the existing controller is left as
      // it is.
      if (controller.isReadyToRunExecution) {
        controller.executeInspections()
      }
    }

    fun executeTableInspectionsAndBuildPopup(table: DSTableImpl): AbstractPopup? {
      val controller = findOrCreateInspectionsController(table) ?: return null
      if (controller.isReadyToRunExecution) {
        controller.executeInspections()
      }
      val popup = controller.createPopup()
      // Yields null when the created popup is not an AbstractPopup.
      return popup as? AbstractPopup
    }

    fun findInspectionsController(table: DSTableImpl): InspectionsController? {
      return table.grid.getUserData<InspectionsController>(PY_TABLES_INSPECTIONS_CONTROLLER)
    }

    /**
     * Returns null when the table has no data retriever or command executor, since inspections
     * cannot run without them.
     */
    private fun findOrCreateInspectionsController(table: DSTableImpl): InspectionsController? {
      val inspectionsController = findInspectionsController(table)
      if (inspectionsController != null) {
        return inspectionsController
      }
      val retriever = table.tableDataRetrieverFromDataSource ?: return null
      val commandExecutor = retriever.tableCommandExecutor ?: return null
      return InspectionsController(commandExecutor, table.grid, retriever)
    }

    /**
     * Builds one command per Inspection entry, all aimed at the same table expression.
     */
    private fun createInspectionCommands(tableVariableName: String) = Inspection.entries
      .map { InspectionsTableCommand(tableVariableName, null, it.inspectionName) }
  }
}
