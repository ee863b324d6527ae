/*
 * Connects the debugger to debugpy and builds its start request. connect opens the DAP channel:
 * either a socket to the attach configuration's host and port, or the stdin and stdout of a
 * debugpy adapter process started with the run configuration's interpreter. startRequest then
 * chooses attach with a path mapping, or launch with debugpy's launch arguments.
 * createDebugProcess hands the session and those arguments to PythonDapDebugProcess.
 */
package com.intellij.python.dap.run

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.platform.dap.DapConnection
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.DebugAdapterDescriptor
import com.intellij.python.dap.PythonDapAdapter
import com.intellij.python.dap.PythonDapDebugProcess
import com.intellij.python.dap.PythonDapProtocolServer
import com.intellij.python.dap.attach.PythonDapAttachConfiguration
import com.intellij.python.dap.run.providers.DebugpyConfig
import com.intellij.util.execution.ParametersListUtil
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.python.PythonHelpersLocator
import com.jetbrains.python.run.PythonRunConfiguration
import kotlinx.coroutines.CoroutineScope
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import java.io.File
import java.net.Socket

/**
 * Debugs Python through debugpy: a Python run configuration launches its script under debugpy's adapter (started with the configuration's
 * interpreter), an attach configuration connects to a debugpy listening at its remote address.
 */
@Suppress("UnstableApiUsage")
class PythonDapDebugAdapterDescriptor : DebugAdapterDescriptor<RunProfile>(PythonDapAdapter) {
  override val serverInterface: Class<out IDebugProtocolServer> get() = PythonDapProtocolServer::class.java

  /**
   * Only these two profile kinds reach connect and startRequest, whose else branches cast to
   * PythonRunConfiguration.
   */
  override fun isApplicable(profile: RunProfile): Boolean = profile is PythonDapAttachConfiguration || profile is PythonRunConfiguration

  override fun connect(environment: ExecutionEnvironment): DapConnection = when (val profile = environment.runProfile) {
    is PythonDapAttachConfiguration -> {
      val address = profile.remoteAddress!!
      val socket = Socket(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt())
      DapConnection(socket.getInputStream(), socket.getOutputStream()) { socket.close() }
    }
    else -> {
      // The helpers' pydev additions (the "getArray" and "getTable" requests, and the table commands these run) load in the debuggee,
      // which inherits the adapter's environment.
      val tables = listOf("pydevd_tables.py", "pydevd_pandas.py", "pydevd_numpy.py").map { PythonHelpersLocator.findPathInHelpers("pydev/_pydevd_bundle/tables/$it") }
      // Two PYTHONPATH entries: the directory of usercustomize.py, then the directory holding the
      // table helpers.
      val helpers = PythonHelpersLocator.findPathInHelpers("pydev_dap/usercustomize.py").parent.toString() + File.pathSeparator + tables[0].parent
      // The adapter's stdout and stdin carry the DAP messages, so only stderr goes straight to
      // this JVM's error stream. merge puts the helpers in front of an existing PYTHONPATH:
      // "/opt/lib" becomes "<helpers>:/opt/lib" on Unix, and an unset one becomes just the
      // helpers.
      val adapter = ProcessBuilder((profile as PythonRunConfiguration).interpreterPath, "-m", "debugpy.adapter")
        .redirectError(ProcessBuilder.Redirect.INHERIT)
        .apply { environment().merge("PYTHONPATH", helpers) { old, new -> new + File.pathSeparator + old } }
        .start()
      // Closing the connection destroys the adapter process.
      DapConnection(adapter.inputStream, adapter.outputStream) { adapter.destroy() }
    }
  }

  /**
   * Attach maps the project's base directory to the configuration's remote root, so paths in
   * breakpoints and frames translate between the two sides.
   */
  override fun startRequest(environment: ExecutionEnvironment): Pair<DapStartRequest, Map<String, Any>> = when (val profile = environment.runProfile) {
    is PythonDapAttachConfiguration ->
      DapStartRequest.ATTACH to mapOf("pathMappings" to listOf(mapOf("localRoot" to environment.project.basePath, "remoteRoot" to profile.remoteRoot)))
    else -> {
      val configuration = profile as PythonRunConfiguration
      // Module mode passes scriptName as the module name; otherwise getProgramPath turns
      // scriptName into a program path using the project and working directory.
      val target = if (configuration.isModuleMode) ModuleOrProgram.Module(configuration.scriptName)
      else ModuleOrProgram.Program(getProgramPath(environment.project, configuration.scriptName, configuration.workingDirectory).toString())
      // Options and parameters are split shell-style: --label "two words" becomes ["--label", "two
      // words"], and a null string gives an empty list.
      val config = DebugpyConfig(target = target.path, python = configuration.interpreterPath,
                                 pythonArgs = ParametersListUtil.parse(configuration.interpreterOptions ?: ""),
                                 args = ParametersListUtil.parse(configuration.scriptParameters ?: ""),
                                 cwd = configuration.workingDirectory, env = configuration.envs)
      // Null entries are dropped so the adapter gets no null-valued keys; the cast then only
      // narrows the map's value type.
      @Suppress("UNCHECKED_CAST")
      DapStartRequest.LAUNCH to (config.toMap().filterValues { it != null } as Map<String, Any>)
    }
  }

  override fun createDebugProcess(session: XDebugSession, dapDebugSession: DapDebugSession, xDebugProcessScope: CoroutineScope, globalScope: CoroutineScope,
                                  environment: ExecutionEnvironment, executionResult: ExecutionResult?, startRequestType: DapStartRequest,
                                  startRequestArguments: Map<String, Any>, state: RunProfileState): XDebugProcess =
    PythonDapDebugProcess(session, dapDebugSession, xDebugProcessScope, globalScope, this, environment, executionResult, startRequestType,
                          startRequestArguments, state)
}
