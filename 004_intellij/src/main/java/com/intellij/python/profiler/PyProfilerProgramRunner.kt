/*
 * Launches a Python run configuration under the profiler. It opens a loopback server socket, puts
 * the profiler helper and that socket's port into the profiler group of the script's command line,
 * and lets every registered customizer patch the command. It then creates the process with a
 * console and a ProfilerCommunication bound to the same socket and process. The run tab is shown
 * before the process is started.
 */
package com.intellij.python.profiler

import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.process.OSProcessHandler
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.execution.ui.RunContentManager
import com.jetbrains.python.PythonHelpersLocator
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.PythonRunConfiguration
import com.jetbrains.python.run.PythonScriptCommandLineState
import com.jetbrains.python.sdk.PythonSdk
import java.net.InetAddress
import java.net.ServerSocket

/**
 * Runs a Python configuration with the Profile executor: the script starts under the profiler helper, which connects back to
 * [ProfilerCommunication]'s socket; the run tab shows the console with the snapshot, stop and close actions.
 */
class PyProfilerProgramRunner : ProgramRunner<ProfileData> {
  override fun getRunnerId(): String = "PythonProfilerRunner"

  /**
   * Only this pairing of executor and configuration reaches execute, whose casts depend on it.
   */
  override fun canRun(executorId: String, profile: RunProfile): Boolean =
    executorId == ProfilerExecutor.PROFILE_EXECUTOR_ID && profile is PythonRunConfiguration

  override fun execute(environment: ExecutionEnvironment) {
    val configuration = environment.runProfile as PythonRunConfiguration
    val state = environment.state as PythonScriptCommandLineState
    val project = environment.project
    // Port 0 lets the system pick a free port, which the helper receives as an argument; binding
    // to loopback keeps connections local, and the backlog of 1 allows one pending connection.
    val serverSocket = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    val commandLine = state.createCommandLine()
    // the helper comes after the interpreter options and runs the script (or module) with its parameters
    commandLine.parametersList.getParamsGroup(PythonCommandLineState.GROUP_PROFILER)!!
      .addParameters(PythonHelpersLocator.findPathInHelpers(PROFILER_HELPER).toString(), serverSocket.localPort.toString())
    // Customizers run after the helper parameters are in place, in extension order, and a null
    // patcher is skipped.
    for (customizer in PythonProfilerCustomizer.EP_NAME.extensionList) {
      customizer.createCommandLinePatcher()?.patchCommandLine(commandLine)
    }
    val processHandler = OSProcessHandler(commandLine)
    processHandler.addProcessListener(object : ProcessListener {
      // The socket is closed once the process ends, which frees its port.
      override fun processTerminated(event: ProcessEvent) = serverSocket.close()
    })
    val sdk = PythonSdk(configuration.interpreterPath, configuration.interpreterPath)
    val communication = ProfilerCommunication(project, sdk, serverSocket, processHandler)
    val console = ConsoleViewImpl(project, true)
    console.attachToProcess(processHandler)
    val descriptor = buildProfileRunContentDescriptor(project, console, processHandler, communication, configuration.name)
    RunContentManager.getInstance(project).showRunContent(environment.executor, descriptor)
    // Started last, so the console and the termination listener are attached before any output or
    // exit event arrives.
    processHandler.startNotify()
  }
}
