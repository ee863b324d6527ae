/*
 * Keeps a session's steps in a list guarded by its own lock and hands out copies of it. After each
 * add or remove, it publishes InitialStep followed by all steps to a state flow.
 */
package com.intellij.dataWrangler.executor

import com.intellij.dataWrangler.operations.DataWranglerCommand
import com.intellij.dataWrangler.operations.TransformationStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The ordered steps of a session. The first step is the session's initial load (the table as it is), so
 * listeners that store steps drop it; eventFlow emits the whole list after every change.
 */
class DataWranglerTransformationStepsManager<C : DataWranglerContext?>(val context: C) {
  private val steps = mutableListOf<TransformationStep<C, *>>()
  private val events = MutableStateFlow<List<TransformationStep<*, *>>>(listOf(InitialStep))

  val eventFlow: StateFlow<List<TransformationStep<*, *>>> get() = events

  /**
   * Returns a copy taken under the lock, so callers can iterate it while others change the list.
   */
  val transformations: List<TransformationStep<C, *>> get() = synchronized(steps) { steps.toList() }

  /** The commands of the steps in order; the initial load has no command. */
  val executedCommands: List<DataWranglerCommand<C>> get() = transformations.map { it.createCommand() }

  fun addTransformation(step: TransformationStep<C, *>) = change { steps.add(step) }

  /**
   * removeAt throws IndexOutOfBoundsException for a bad index, and in that case no event is
   * published.
   */
  fun removeTransformation(index: Int) = change { steps.removeAt(index) }

  private fun change(action: () -> Unit) {
    synchronized(steps) { action() }
    // Publishing rereads transformations after the lock is released. For example, after two adds
    // the flow holds InitialStep followed by both steps.
    events.value = listOf<TransformationStep<*, *>>(InitialStep) + transformations
  }

  /** Marks the session's start in eventFlow; it stands for the unchanged table. */
  object InitialStep : TransformationStep<Nothing?, Unit>(null, Unit) {
    /**
     * Calling this always throws IllegalStateException; change places InitialStep only in the flow
     * list, not in steps.
     */
    override fun createCommand(): DataWranglerCommand<Nothing?> = error("the initial load has no command")
  }
}
