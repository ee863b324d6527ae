/*
 * Builds the command line that runs a Celery worker through the Python interpreter, in two forms.
 * generateCommandLine fills the parameter groups of the base command line, and
 * buildPythonExecution builds a module execution with the same Celery arguments. Both read the
 * same celeryOptions, so for app "proj", beat scheduling on and script options "--loglevel=info",
 * each yields `-m celery -A proj worker -B --loglevel=info`.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.ParametersList
import com.intellij.execution.runners.ExecutionEnvironment
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonModuleExecution
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import java.nio.file.Paths

/**
 * Run configuration, which brings command `python -m celery -A APPNAME worker`
 */
class CeleryRunAppCommandLineState(
  private val configuration: CeleryRunAppConfiguration,
  environment: ExecutionEnvironment
) : PythonCommandLineState(configuration, environment) {
  override fun generateCommandLine(): GeneralCommandLine {
    val commandLine = super.generateCommandLine()
      .withWorkingDirectory(Paths.get(configuration.workingDirectorySafe))

    // The base command line must already contain the "Exe Options" and "Module" groups; otherwise
    // `!!` throws a NullPointerException.
    commandLine.parametersList.getParamsGroup("Exe Options")!!
      .addParametersString(configuration.interpreterOptions)

    commandLine.parametersList.getParamsGroup("Module")!!.apply {
      addParameter("-m")
      addParameter("celery")
      // When no app is set, `-A` is left out entirely, not passed with an empty value.
      configuration.celeryOptions.app?.let {
        addParameters("-A", it)
      }
      addParameter("worker")
      if (configuration.celeryOptions.runBeatScheduler) {
        addParameter("-B")
      }
      // The free-form option string is split by addParametersString and appended after `worker`,
      // so it can carry any worker flags.
      configuration.celeryOptions.scriptOptions?.let {
        addParametersString(it)
      }
    }
    return commandLine
  }

  override fun buildPythonExecution(helpersAwareRequest: HelpersAwareTargetEnvironmentRequest): PythonExecution {
    val execution = PythonModuleExecution()
    execution.moduleName = "celery"

    configuration.celeryOptions.app?.let { execution.addParameters("-A", it) }
    execution.addParameter("worker")
    if (configuration.celeryOptions.runBeatScheduler) {
      execution.addParameter("-B")
    }
    configuration.celeryOptions.scriptOptions?.let {
      // ParametersList.parse splits the string into tokens, honouring quotes, because
      // PythonExecution takes single parameters rather than a raw string.
      ParametersList.parse(it).forEach { p -> execution.addParameter(p) }
    }

    return execution
  }
}
