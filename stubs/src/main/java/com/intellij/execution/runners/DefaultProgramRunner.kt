// Stand-in for the host IDE's API (not rebuilt): shows a run's result as run content.
@file:JvmName("DefaultProgramRunnerKt")
package com.intellij.execution.runners

import com.intellij.execution.ExecutionResult
import com.intellij.execution.ui.RunContentDescriptor

/** The run content of the result (its console and process), or null when there is none. */
fun showRunContent(executionResult: ExecutionResult?, environment: ExecutionEnvironment): RunContentDescriptor? =
  executionResult?.let { RunContentDescriptor(it.executionConsole, it.processHandler, it.executionConsole?.component, environment.runProfile.name) }
