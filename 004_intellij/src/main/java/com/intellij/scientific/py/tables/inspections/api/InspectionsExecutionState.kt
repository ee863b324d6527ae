/*
 * Models the states of an inspection run: Running, Completed and Failed carry an issue count, and
 * Failed also keeps the thrown error.
 */
package com.intellij.scientific.py.tables.inspections.api

sealed class InspectionsExecutionState {
  object SwitchedOff : InspectionsExecutionState()
  object ReadyToRun : InspectionsExecutionState()
  data class Running(val issueCount: Int) : InspectionsExecutionState()
  data class Completed(val issueCount: Int) : InspectionsExecutionState()
  data class Failed(val error: Throwable, val issueCount: Int) : InspectionsExecutionState()
}
