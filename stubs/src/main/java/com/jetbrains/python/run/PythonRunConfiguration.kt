// Stand-in for the Python plug-in (host, not rebuilt): the Python script run configuration (interpreter, script or module, parameters, folder, environment).
package com.jetbrains.python.run

import com.intellij.execution.DefaultExecutionResult
import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.execution.process.OSProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.python.parser.icons.PythonParserIcons
import javax.swing.JComponent

class PythonConfigurationType : SimpleConfigurationType("PythonConfigurationType", "Python", "Python script",
                                                        NotNullLazyValue.createValue { PythonParserIcons.PythonFile }) {
  override fun createTemplateConfiguration(project: Project): RunConfiguration = PythonRunConfiguration(project, this)
}

class PythonRunConfiguration(project: Project, factory: ConfigurationFactory) : AbstractPythonRunConfiguration<PythonRunConfiguration>(project, factory) {
  init {
    name = "Python"
    // Every configuration in this stub starts on an interpreter named python3, which is looked up
    // on the PATH. The plug-in's configuration takes its interpreter from the chosen SDK instead.
    interpreterPath = "python3"
    workingDirectory = project.basePath
  }
  var scriptName: String = ""
  var scriptParameters: String = ""
  var isModuleMode: Boolean = false

  /** Environment entries as NAME=VALUE;NAME=VALUE. */
  fun setEnvironment(text: String) {
    text.split(';').filter { it.contains('=') }.forEach { envs[it.substringBefore('=')] = it.substringAfter('=') }
  }

  override fun checkConfiguration() {
    if (scriptName.isBlank()) throw RuntimeConfigurationError(if (isModuleMode) "No module name given" else "No script given")
  }

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState = PythonScriptCommandLineState(this, environment)

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = object : SettingsEditor<PythonRunConfiguration>() {
    private val interpreter = JBTextField()
    private val script = JBTextField()
    private val parameters = JBTextField()

    override fun resetEditorFrom(s: PythonRunConfiguration) {
      interpreter.text = s.interpreterPath; script.text = s.scriptName; parameters.text = s.scriptParameters
    }

    override fun applyEditorTo(s: PythonRunConfiguration) {
      s.interpreterPath = interpreter.text.trim(); s.scriptName = script.text.trim(); s.scriptParameters = parameters.text
    }

    override fun createEditor(): JComponent = panel {
      row("Interpreter:") { cell(interpreter).align(AlignX.FILL) }
      row("Script:") { cell(script).align(AlignX.FILL) }
      row("Parameters:") { cell(parameters).align(AlignX.FILL) }
    }
  }
}

/** Runs the configuration's script (or module) with its interpreter. */
class PythonScriptCommandLineState @JvmOverloads constructor(val configuration: PythonRunConfiguration, environment: ExecutionEnvironment? = null)
  : PythonCommandLineState(configuration, environment) {
  companion object {
    /** The configuration's working folder with ~ expanded. */
    @JvmStatic
    fun getExpandedWorkingDir(config: AbstractPythonRunConfiguration<*>): String =
      config.workingDirectory.orEmpty().let { if (it.startsWith("~")) System.getProperty("user.home") + it.substring(1) else it }
  }

  /** -m where the configuration runs a module, the script (or module) and its parameters (a quoted part is one parameter). */
  private val scriptArguments: List<String>
    get() = listOfNotNull("-m".takeIf { configuration.isModuleMode }, configuration.scriptName) +
            com.intellij.util.execution.ParametersListUtil.parse(configuration.scriptParameters)

  /** The script (or -m module) and its parameters; an absolute script path is the target's (under an upload root, such as the project's, in its target folder). */
  override fun buildPythonExecution(helpersAwareRequest: com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest): PythonExecution =
    PythonScriptExecution().apply {
      val script = configuration.scriptName
      pythonScriptPath = if (!configuration.isModuleMode && java.nio.file.Path.of(script).isAbsolute)
        com.intellij.execution.target.value.TargetEnvironmentFunctions.targetPath(java.nio.file.Path.of(script))
      else com.intellij.execution.target.value.TargetEnvironmentFunctions.constant(script)
      if (configuration.isModuleMode) parameters.add(0, com.intellij.execution.target.value.TargetEnvironmentFunctions.constant("-m"))
      com.intellij.util.execution.ParametersListUtil.parse(configuration.scriptParameters).forEach { addParameter(it) }
    }

  /** The interpreter options, the script (or -m module) and its parameters in their groups, where the generated command line has them. */
  override fun buildCommandLineParameters(commandLine: GeneralCommandLine) {
    commandLine.parametersList.getParamsGroup(GROUP_EXE_OPTIONS)?.addParametersString(configuration.interpreterOptions)
    val group = commandLine.parametersList.getParamsGroup(if (configuration.isModuleMode) GROUP_MODULE else GROUP_SCRIPT) ?: return
    group.addParameters(scriptArguments)
  }

  /** The command line with its groups (interpreter options, debugger, profiler, coverage, script), folder and environment. */
  fun createCommandLine(): GeneralCommandLine = generateCommandLine()

  /** A local interpreter runs the command line here; a remote one's registered starter runs it where the interpreter is (the command line
   *  patched by the registered run-configuration extensions), or, with the registry key python.use.targets.api, its run target (the
   *  registered interpreter target factory's request) does. */
  override fun execute(executor: Executor, runner: ProgramRunner<*>): ExecutionResult {
    val remote = sdk?.sdkAdditionalData is com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
    if (remote && com.intellij.openapi.util.registry.Registry.`is`("python.use.targets.api", false)) return execute(executor, null as PythonScriptTargetedCommandLineBuilder?)
    // A local run here starts the bare command line, with no run-configuration extension patching
    // it or watching its process. The plug-in applies those extensions to local runs as well.
    val handler = if (remote) startProcess(defaultProcessStarter()) else OSProcessHandler(createCommandLine())
    return DefaultExecutionResult(createAndAttachConsoleInEDT(configuration.project, handler, executor), handler)
  }
}
