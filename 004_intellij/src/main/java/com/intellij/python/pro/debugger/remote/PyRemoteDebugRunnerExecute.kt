/*
 * Exposes the runner's doExecute to other code in this module as a top-level suspending function,
 * passing the environment and state through and returning its descriptor.
 */
package com.intellij.python.pro.debugger.remote

import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor

internal suspend fun executeRunner(
  runner: PyRemoteDebugRunner,
  environment: ExecutionEnvironment,
  state: RunProfileState
): RunContentDescriptor =
  runner.doExecute(environment, state)
