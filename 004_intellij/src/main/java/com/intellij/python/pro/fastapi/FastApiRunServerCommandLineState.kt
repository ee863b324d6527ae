/*
 * Launches a FastAPI run configuration as a Python module run of the chosen ASGI server command,
 * followed by a module:app reference and optional extra options. The local command-line path
 * (generateCommandLine) and the target-environment path (buildPythonExecution) both take that
 * reference from getAppName, which resolves the configured file to a PyFile inside a read action.
 * When the file or app cannot be resolved, a FastApiExecutionException carries a hyperlink
 * listener that opens the run configuration editor.
 */
package com.intellij.python.pro.fastapi

import com.intellij.execution.ExecutionBundle
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.ParametersList
import com.intellij.execution.impl.RunDialog
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.value.targetPath
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiManager
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.resolve.QualifiedNameFinder
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonModuleExecution
import com.jetbrains.python.run.PythonScriptCommandLineState
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.sdk.getBasePath

import java.nio.file.Path
import java.nio.file.Paths

import javax.swing.event.HyperlinkEvent

internal class FastApiRunServerCommandLineState(
  private val configuration: FastApiRunConfiguration,
  environment: ExecutionEnvironment,
) : PythonCommandLineState(configuration, environment) {

  // Builds the "module.path:app" reference passed to the ASGI server.
  private fun getAppName(): String = ReadAction.compute<_, RuntimeException> {
    // A null path, a path the VFS does not already know (no refresh is requested), or a non-Python
    // file all fall through to the invalid-file error below.
    configuration.fastApiOptions.file?.let { fastApiFilePath ->
      VfsUtil.findFile(Paths.get(fastApiFilePath), false)?.let {
        PsiManager.getInstance(configuration.project).findFile(it) as? PyFile
      }?.let { pyFile ->
               val qName = QualifiedNameFinder.findShortestImportableQName(pyFile)!!
               // A blank configured app name counts as unset, so the app object is searched for in
               // the file instead; finding none raises an error naming only the file's last path
               // segment.
               val appName: String? = configuration.fastApiOptions.appName.takeIf { !it.isNullOrBlank() }
                                      ?: (pyFile.findFastApiApplicationWithResolve()
                                          ?: throw FastApiExecutionException(
                                            PythonProBundle.message("fastapi.run.no.app.in.file", configuration.fastApiOptions.file!!.substringAfterLast("/")),
                                            createRunConfigurationHyperlinkListener())).name

               // For example, a file importable as pkg.main with app name app yields pkg.main:app.
               return@compute "$qName:$appName"
             }
    }

    throw FastApiExecutionException(
      PythonProBundle.message("fastapi.run.invalid.file.error.notification"),
      createRunConfigurationHyperlinkListener()
    )
  }

  override fun generateCommandLine(): GeneralCommandLine {
    return super.generateCommandLine().also {
      (it.parametersList.getParamsGroup("Exe Options"))!!.addParametersString(configuration.interpreterOptions)
      (it.parametersList.getParamsGroup("Module"))!!.also { param ->
        param.addParameter("-m")
        // Arguments end up in the order -m, server command, app reference, then the user's extra
        // options, split as a parameters string.
        param.addParameter(configuration.fastApiOptions.asgi.command)
        param.addParametersString(getAppName())
        configuration.fastApiOptions.additionalOptions?.let {
          param.addParametersString(it)
        }
      }
      // The process runs in workingDirectorySafe, while target runs use
      // getPythonExecutionWorkingDir below.
      it.setWorkDirectory(Paths.get(configuration.workingDirectorySafe).toFile())
    }
  }

  override fun buildPythonExecution(helpersAwareRequest: HelpersAwareTargetEnvironmentRequest): PythonExecution {
    val execution = PythonModuleExecution().also {
      it.moduleName = configuration.fastApiOptions.asgi.command
      it.addParameter(getAppName())
      // ParametersList.parse splits the options string into separate arguments, so the target run
      // gets them one by one, as the local command line does.
      configuration.fastApiOptions.additionalOptions?.let { options ->
        ParametersList.parse(options).forEach { param -> it.addParameter(param) }
      }
    }

    return execution;
  }

  /**
   * A non-blank configured working directory is expanded and used first; otherwise the module's
   * base path is used, and with neither the result is null.
   */
  override fun getPythonExecutionWorkingDir(targetEnvironmentRequest: TargetEnvironmentRequest): java.util.function.Function<TargetEnvironment, String>? =
    (if (!configuration.workingDirectory.isNullOrBlank()) PythonScriptCommandLineState.getExpandedWorkingDir(configuration)
     else configuration.module?.let(Module::getBasePath)).let {
      when (it) {
        null -> null
        else -> targetPath(Path.of(it))
      }

    }

  private fun createRunConfigurationHyperlinkListener(): (event: HyperlinkEvent) -> Unit = { event ->
    if (event.eventType == HyperlinkEvent.EventType.ACTIVATED && event.description == "edit") {
      // Only the first settings entry holding this very configuration is opened; if none matches,
      // the click does nothing.
      RunManager.getInstance(configuration.project).allSettings.firstOrNull { it.configuration == configuration }?.let {
        RunDialog.editConfiguration(
          configuration.project, it,
          ExecutionBundle.message("edit.run.configuration.for.item.dialog.title", configuration.name)
        )
      }
    }
  }
}
