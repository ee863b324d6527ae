/*
 * Builds the process that calls one Celery task as `python -m celery -A <app> call <task>`, plus
 * optional -a args, -k kwargs and extra options. Both methods produce the same arguments.
 * generateCommandLine fills named groups of the base command line. buildPythonExecution builds a
 * module execution for target-based runs. Both force-unwrap app and task and rely on
 * checkConfiguration having rejected empty values first.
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

class CeleryRunTaskCommandLineState(private val configuration: CeleryRunTaskConfiguration,
                                    environment: ExecutionEnvironment)
  : PythonCommandLineState(configuration, environment) {

  override fun generateCommandLine(): GeneralCommandLine {
    return super.generateCommandLine().withWorkingDirectory(Paths.get(configuration.workingDirectorySafe)).also { commandLine ->
      commandLine.parametersList.getParamsGroup("Exe Options")!!.apply {
        addParametersString(configuration.interpreterOptions)
      }
      commandLine.parametersList.getParamsGroup("Module")!!.apply {
        addParameter("-m")
        addParameter("celery")
        addParameters(
          "-A", configuration.celeryTaskOptions.app!!
        )
        addParameter("call")
        addParameter(configuration.celeryTaskOptions.task!!)
        // args and kwargs are each passed as one unchanged argument, and a null value drops its
        // flag.
        configuration.celeryTaskOptions.args?.let { args ->
          addParameters("-a", args)
        }
        configuration.celeryTaskOptions.kwargs?.let { kwargs ->
          addParameters("-k", kwargs)
        }
        // Extra options are split on whitespace, honouring quotes, so '--queue q1 --countdown 5'
        // adds four parameters.
        configuration.celeryTaskOptions.scriptOptions?.let { scriptOptions ->
          addParametersString(scriptOptions)
        }
      }
    }
  }

  override fun buildPythonExecution(helpersAwareRequest: HelpersAwareTargetEnvironmentRequest): PythonExecution =
    PythonModuleExecution().apply {
      moduleName = "celery"
      addParameters(
        "-A", configuration.celeryTaskOptions.app!!
      )
      addParameter("call")
      addParameter(configuration.celeryTaskOptions.task!!)
      configuration.celeryTaskOptions.args?.let { args ->
        addParameters("-a", args)
      }
      configuration.celeryTaskOptions.kwargs?.let { kwargs ->
        addParameters("-k", kwargs)
      }
      // The same splitting is done explicitly here, because the module execution takes parameters
      // one at a time.
      configuration.celeryTaskOptions.scriptOptions?.let { scriptOptions ->
        ParametersList.parse(scriptOptions).forEach(::addParameter)
      }
    }
}
