/*
 * Launches the Flask development server as `python -m flask run` in one of two ways:
 * generateCommandLine builds a local command line, and buildPythonExecution builds a module
 * execution for target environments. Both ways take FLASK_APP, FLASK_ENV and FLASK_DEBUG from the
 * envs getter, which rebuilds them from the configuration on every read. Both also append the
 * configuration's additional options after `run`. The working directory comes from
 * workingDirectorySafe on both paths, and the attached console first prints the variables and that
 * folder.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.execution.Executor
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.ParametersList
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.value.targetPath
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.project.Project
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonModuleExecution
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import java.nio.file.Paths

class FlaskRunServerConfigurationEnvironment(private val configuration: FlaskRunServerConfiguration,
                                             environment: ExecutionEnvironment) :
  PythonCommandLineState(configuration, environment) {

  /**
   * Values may be null: the local path skips a null value, while the target path sends it as an
   * empty string. FLASK_DEBUG is never null, since it is always "1" or "0".
   */
  private val envs: Map<String, String?>
    get() = mapOf(FLASK_APP to configuration.getFlaskAppContent(),
                  FLASK_ENV to configuration.flaskOptions.flaskEnv,
                  FLASK_DEBUG to if (configuration.flaskOptions.flaskDebug) "1" else "0")

  override fun generateCommandLine(): GeneralCommandLine {
    val commandLine = super.generateCommandLine()
    // The !! requires the base command line to define the "Exe Options", "Module" and "Script"
    // groups; if any is missing, this throws instead of building a partial command.
    commandLine.parametersList.getParamsGroup("Exe Options")!!
      .addParametersString(configuration.interpreterOptions)
    commandLine.parametersList.getParamsGroup("Module")!!
      .let { it.addParameter("-m"); it.addParameter("flask") }
    commandLine.parametersList.getParamsGroup("Script")!!
      .let { it.addParameter("run");
        configuration.flaskOptions.additionalOptions?.let { p -> it.addParametersString(p) } }
    commandLine.withWorkingDirectory(Paths.get(configuration.workingDirectorySafe))
    // A null value leaves that variable untouched here rather than setting it to an empty string.
    envs.forEach { (key: String, value: String?) ->
      value?.let { commandLine.environment[key] = it }
    }
    return commandLine
  }

  override fun buildPythonExecution(helpersAwareRequest: HelpersAwareTargetEnvironmentRequest): PythonExecution {
    val flaskModuleExecution = PythonModuleExecution()
    flaskModuleExecution.setModuleName("flask")
    flaskModuleExecution.addParameter("run")
    // Every key is added, so on a target FLASK_ENV is defined even when unset, with value "".
    envs.forEach { (key: String, value: String?) ->
      flaskModuleExecution.addEnvironmentVariable(key, value ?: "")
    }
    // ParametersList.parse splits the options the same way the local path does, keeping both
    // launch paths consistent.
    configuration.flaskOptions.additionalOptions?.let { options ->
      ParametersList.parse(options).forEach { flaskModuleExecution.addParameter(it) }
    }
    return flaskModuleExecution
  }

  /**
   * Returns a function that resolves the local working directory to its path on the target once
   * the environment exists.
   */
  override fun getPythonExecutionWorkingDir(targetEnvironmentRequest: TargetEnvironmentRequest): java.util.function.Function<TargetEnvironment, String> {
    return targetPath(Paths.get(configuration.workingDirectorySafe))
  }

  override fun createAndAttachConsole(project: Project?, processHandler: ProcessHandler?, executor: Executor?): ConsoleView {
    val console = super.createAndAttachConsole(project, processHandler, executor)
    // A null or blank value prints as "KEY not set", so a null flaskEnv gives "FLASK_ENV not set",
    // while debug prints "FLASK_DEBUG = 0" or "= 1". A final "In folder …" line is appended before
    // joining.
    console.print(envs.map {
      it.key + if (it.value.isNullOrBlank()) " not set" else (" = " + it.value)
    }.toMutableList().also {
      it.add("In folder ${configuration.workingDirectorySafe}")
    }.joinToString("\n") + "\n", ConsoleViewContentType.SYSTEM_OUTPUT)
    return console
  }

}
