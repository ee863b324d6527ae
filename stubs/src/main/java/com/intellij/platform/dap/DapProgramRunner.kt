// Stand-in for the host IDE's API (not rebuilt): the runner that debugs a run profile through the registered debug adapter that takes it.
package com.intellij.platform.dap

import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.jetbrains.concurrency.AsyncPromise

class DapProgramRunner : ProgramRunner<Any> {
  override fun getRunnerId(): String = "DapDebugRunner"

  override fun canRun(executorId: String, profile: RunProfile): Boolean =
    executorId == DefaultDebugExecutor.EXECUTOR_ID && DebugAdapterDescriptor.EP_NAME.extensionList.any { it.isApplicable(profile) }

  override fun execute(environment: ExecutionEnvironment) {
    val descriptor = DebugAdapterDescriptor.EP_NAME.extensionList.first { it.isApplicable(environment.runProfile) }
    val state = environment.state ?: throw ExecutionException("No state for ${environment.runProfile.name}")
    // The adapter starts the debuggee itself: the state is not executed, only handed to the debug process (its console).
    val executionResult: ExecutionResult? = null
    // The run content: the debug process rejects it when the session can't start (the adapter refused the start request).
    environment.putUserData(ExecutionEnvironment.CONTENT, AsyncPromise())
    XDebuggerManager.getInstance(environment.project).startSession(environment, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession): XDebugProcess {
        val (request, arguments) = descriptor.startRequest(environment)
        val dapSession = DapDebugSession(descriptor.adapterId, descriptor.serverInterface, descriptor.connect(environment))
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        return descriptor.createDebugProcess(session, dapSession, scope, globalScope, environment, executionResult, request, arguments, state)
      }
    })
  }

  private companion object {
    val globalScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  }
}
