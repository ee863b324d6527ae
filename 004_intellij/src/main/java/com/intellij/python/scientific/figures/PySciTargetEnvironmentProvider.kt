/*
 * Adds plotting settings to a Python run before it starts on a target. Console runs get
 * interactive Matplotlib flags and the tool window's last plot index. When plots go to the tool
 * window and the built-in server has a port, that port is bound into the target. The run then gets
 * the target-side address, project and process identifiers, and the interactive-mode flag. Finally
 * the backend helper packages are added to the Python path.
 */
package com.intellij.python.scientific.figures

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.python.community.helpersLocator.PythonHelpersLocator
import com.intellij.python.scientific.PySciApplicationComponent
import com.intellij.python.scientific.figures.PlotsBackend.GENERATED_UUID
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_DISPLAY_HTTP_PROXY
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_DISPLAY_PORT
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_INTERACTIVE_PLOTS
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_MATPLOTLIB_INDEX
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_MATPLOTLIB_INTERACTIVE
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_PLOTS_BACKEND_PACKAGES
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_PROJECT_LOCATION_HASH
import com.intellij.python.scientific.figures.PlotsBackend.PYCHARM_UUID
import com.intellij.python.scientific.ui.PyPlotToolWindow
import com.intellij.util.net.NetUtils
import com.jetbrains.python.console.PydevConsoleRunnerImpl
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonRunParams
import com.jetbrains.python.run.PythonScripts
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonCommandLineTargetEnvironmentProvider
import org.jetbrains.ide.BuiltInServerManager

class PySciTargetEnvironmentProvider : PythonCommandLineTargetEnvironmentProvider {
  override fun extendTargetEnvironment(project: Project,
                                       helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest,
                                       pythonExecution: PythonExecution,
                                       runParams: PythonRunParams) {
    // Only console runs get these two variables. Other runs go straight to the tool-window check.
    if (runParams is PydevConsoleRunnerImpl.PythonConsoleRunParams) {
      // invokeAndWait blocks until the block has run on the application's UI thread, so both
      // variables are set before the method continues.
      ApplicationManager.getApplication().invokeAndWait {
        pythonExecution.addEnvironmentVariable(PYCHARM_MATPLOTLIB_INTERACTIVE, "true")
        pythonExecution.addEnvironmentVariable(PYCHARM_MATPLOTLIB_INDEX,
                                               PyPlotToolWindow.getInstance(project).lastPlotIndex.toString())
      }
    }

    val plotInToolWindow = PySciApplicationComponent.getInstance().isMatplotlibInToolwindow
    if (plotInToolWindow) {
      val localBinding = BuiltInServerManager.getInstance().port
      // A port of -1 means the built-in server is unavailable. In that case no binding, variables
      // or Python path entries are added.
      if (localBinding != -1) {
        val binding = TargetEnvironment.LocalPortBinding(localBinding, null)
        helpersAwareTargetRequest.targetEnvironmentRequest.localPortBindings.add(binding)
        // This value resolves from the prepared target environment to the host and port the target
        // uses to reach the bound local port.
        val hostPortValue = TargetEnvironmentFunctions.getTargetEnvironmentValue(binding)
        // A proxy address is only passed when the target reaches the built-in server through a non-local host
        val httpProxy = hostPortValue
          .andThen { hostPort -> if (!NetUtils.isLocalhost(hostPort.host)) hostPort else null }
          .andThen { hostPort -> if (hostPort != null) "http://${hostPort.host}:${localBinding}" else null }
        pythonExecution.addEnvironmentVariable(PYCHARM_DISPLAY_HTTP_PROXY, httpProxy)
        pythonExecution.addEnvironmentVariable(PYCHARM_PROJECT_LOCATION_HASH, project.locationHash)
        pythonExecution.addEnvironmentVariable(PYCHARM_UUID, GENERATED_UUID)
        // Unlike the proxy, this passes the target-side port, which can differ from localBinding
        // when the target maps it elsewhere.
        pythonExecution.addEnvironmentVariable(PYCHARM_DISPLAY_PORT, hostPortValue.andThen { hostPort -> hostPort.port.toString() })
        LOG.info("Plots on port: $localBinding")
        // The boolean setting is passed to the Python side as 1 or 0.
        val isInteractivePlots = if (PySciApplicationComponent.getInstance().isInteractivePlotsMode) 1 else 0
        pythonExecution.addEnvironmentVariable(PYCHARM_INTERACTIVE_PLOTS, isInteractivePlots.toString())
        LOG.info("Interactive plots: $isInteractivePlots")

        // Each backend package name is mapped, in list order, to its path inside the helpers
        // directory.
        val pythonPathEntries = PYCHARM_PLOTS_BACKEND_PACKAGES.map { helpersPackageName ->
          PythonHelpersLocator.findPathStringInHelpers(helpersPackageName)
        }
        // The helper paths go onto the run's Python path together with the helpers-aware request.
        PythonScripts.applyHelperPackageToPythonPath(pythonExecution, pythonPathEntries, helpersAwareTargetRequest)
      }
    }
  }

  companion object {
    private val LOG = Logger.getInstance(Logger::class.java)
  }
}
