/*
 * Runs table inspection commands one at a time through the command executor, using Pandas-specific
 * command code. It decodes each JSON reply into an inspection result and publishes progress
 * through one state flow. executeInspections first clears the state to Running with no results. It
 * then appends each result and recounts triggered issues, and finally marks the run Completed with
 * the final count. The stop and failure setters are called from outside and keep whatever results
 * have been gathered so far.
 */
package com.intellij.scientific.py.tables.inspections

import com.intellij.openapi.Disposable
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commandCodeProviders.PythonTableCommandCodeProvider
import com.intellij.scientific.py.tables.inspections.api.Inspection
import com.intellij.scientific.py.tables.inspections.api.InspectionsExecutionState
import com.intellij.scientific.py.tables.inspections.api.results.ExecutionStatus
import com.intellij.scientific.py.tables.inspections.api.results.InspectionExecutionResult
import com.intellij.scientific.py.tables.inspections.api.results.InspectionIsTriggered
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.command.InspectionsTableCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

internal class InspectionModel(
    private val commandExecutor: DSTableCommandExecutor,
) : Disposable.Default {

    private val codeProvider = PythonTableCommandCodeProvider(PyDevdID.PANDAS)

    private val _executionResultState = MutableStateFlow(
        InspectionsExecutionResultState(
            state = InspectionsExecutionState.ReadyToRun,
            results = emptyList()
        )
    )

    val executionResultState = _executionResultState.asStateFlow()

    val isReadyToRunExecution: Boolean
        get() = executionResultState.value.state is InspectionsExecutionState.ReadyToRun

    val isRunning: Boolean
        get() = executionResultState.value.state is InspectionsExecutionState.Running

    data class InspectionsExecutionResultState(
        val state: InspectionsExecutionState,
        val results: List<InspectionExecutionResult>
    ) {
        /**
         * Derived from the results rather than stored, so it always matches the list; for example,
         * three results with two triggered give 2.
         */
        val currentIssueCount: Int
            get() = results.count { it.isTriggeredYes }
    }

    suspend fun executeInspections(
        inspectionsCommandToExecute: List<InspectionsTableCommand>
    ) {
        // Clearing the results here stops a previous run's results and issue count from leaking
        // into this run.
        setRunningState()
        inspectionsCommandToExecute.forEach { inspectionsCommand ->
            val executionResult = executeInspection(inspectionsCommand)
            // A bad reply does not stop the loop; it becomes a FAILED result and the remaining
            // commands still run.
            val parsedInspectionResult = parseInspectionResult(executionResult, inspectionsCommand)
            appendInspectionResult(parsedInspectionResult)
        }
        setCompleteState()
    }

    private suspend fun executeInspection(
        inspectionsCommand: InspectionsTableCommand
    ): String {
        // A failed execution throws out of executeInspections and skips setCompleteState, so the
        // state stays Running until a caller sets the failed or stopped state.
        return commandExecutor.executeCommand(
            command = inspectionsCommand,
            commandCodeProvider = codeProvider,
        ).getOrThrow()
    }

    private fun setRunningState() {
        _executionResultState.update {
            InspectionsExecutionResultState(
                state = InspectionsExecutionState.Running(0),
                results = listOf()
            )
        }
    }

    private fun appendInspectionResult(
        inspectionExecutionResult: InspectionExecutionResult
    ) {
        _executionResultState.update { previousState ->
            val newIssueCount = previousState.currentIssueCount + if (inspectionExecutionResult.isTriggeredYes) 1 else 0
            InspectionsExecutionResultState(
                state = InspectionsExecutionState.Running(newIssueCount),
                results = previousState.results + inspectionExecutionResult
            )
        }
    }

    private fun setCompleteState() {
        _executionResultState.update {
            it.copy(state = InspectionsExecutionState.Completed(it.currentIssueCount), results = it.results)
        }
    }

    fun setStopExecutionState() {
        _executionResultState.update {
            // Stopping reports Completed with the results collected so far, not a separate stopped
            // state.
            it.copy(state = InspectionsExecutionState.Completed(it.currentIssueCount))
        }
    }

    fun setFailedState(error: Throwable) {
        _executionResultState.update {
            InspectionsExecutionResultState(
                state = InspectionsExecutionState.Failed(error, it.currentIssueCount),
                results = it.results
            )
        }
    }

    private fun parseInspectionResult(
        jsonString: String,
        inspectionsCommand: InspectionsTableCommand
    ): InspectionExecutionResult {
        // The parameter is a non-null String, so only an empty reply reaches this branch.
        if (jsonString.isNullOrEmpty())
            return createFailedInspectionResult(inspectionsCommand)

        return try {
            // The decode target is inferred from the return type, and any decoding exception falls
            // back to a failed result for this command.
            Json.decodeFromString(jsonString)
        } catch (e: Exception) {
            createFailedInspectionResult(inspectionsCommand)
        }
    }

    private fun createFailedInspectionResult(inspectionsCommand: InspectionsTableCommand) =
        InspectionExecutionResult(
            inspection = Inspection.fromInspectionNameInString(inspectionsCommand.inspectionName),
            executionStatus = ExecutionStatus.FAILED,
            isTriggered = InspectionIsTriggered.NO
        )
}
