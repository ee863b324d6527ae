// Stand-in for the Python plug-in (host, not rebuilt): the Python console's settings, parameters, type and the factory of its runners.
@file:JvmName("PyConsoleApi")
package com.jetbrains.python.console

import com.intellij.execution.target.TargetEnvironment
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.remote.PyRemotePathMapper
import java.util.function.Function

/** A kind of console: its id and title. */
class PyConsoleType(val typeId: String, val title: String) {
  companion object {
    @JvmField val PYTHON: PyConsoleType = PyConsoleType("py", "Python Console")
    @JvmField val DJANGO: PyConsoleType = PyConsoleType("django", "Django Console")
  }
}

/** The project's console options. */
class PyConsoleOptions {
  var isIpythonEnabled: Boolean = true

  /** One console's settings: its interpreter, folder and environment. */
  open class PyConsoleSettings() {
    /** Lines the console runs first. */
    var customStartScript: String = ""
    var sdkHome: String? = null
    var workingDirectory: String? = null
    var envs: MutableMap<String, String> = LinkedHashMap()
    var mappingSettings: PyRemotePathMapper? = null

    constructor(customStartScript: String) : this() {
      this.customStartScript = customStartScript
    }
  }

  companion object {
    private val options = java.util.concurrent.ConcurrentHashMap<Project, PyConsoleOptions>()
    /**
     * This stub keeps options in memory only, per project, and never saves them. In the plug-in
     * these options are a persisted project setting.
     */
    @JvmStatic fun getInstance(project: Project): PyConsoleOptions = options.getOrPut(project) { PyConsoleOptions() }
  }
}

/** What a framework's console needs: its module, project root, settings and console type. */
class PyConsoleParameters(val module: Module, val projectRoot: String, val consoleSettings: PyConsoleOptions.PyConsoleSettings,
                          val consoleType: PyConsoleType)

/** A framework's console options (registered as Pythonid.consoleOptionsProvider). */
interface PyConsoleOptionsProvider {
  fun isApplicableTo(project: Project): Boolean = false
  fun getName(): String = ""
  fun getHelpTopic(): String = ""
  fun getSettings(project: Project?): PyConsoleOptions.PyConsoleSettings = PyConsoleOptions.PyConsoleSettings()
  fun getConsoleParameters(module: Module): PyConsoleParameters? = null
  fun customizeEnvVariables(module: Module, envs: MutableMap<String, String>) {}

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<PyConsoleOptionsProvider> = ExtensionPointName.create("Pythonid.consoleOptionsProvider")
  }
}

object PydevConsoleRunnerUtil {
  /** The module to start the console in: the project's first. */
  @JvmStatic fun getModuleToStartConsole(project: Project, moduleManager: ModuleManager): Module? = moduleManager.modules.firstOrNull()

  /** The settings' path mappings (none for a local interpreter). */
  @JvmStatic fun getPathMapper(project: Project, sdk: Sdk, settings: PyConsoleOptions.PyConsoleSettings): PyRemotePathMapper? = settings.mappingSettings

  /** The console's environment with the defaults added: unbuffered output, UTF-8 I/O. */
  @JvmStatic fun addDefaultEnvironments(sdk: Sdk, envs: MutableMap<String, String>): MutableMap<String, String> {
    envs.putIfAbsent("PYTHONUNBUFFERED", "1")
    envs.putIfAbsent("PYTHONIOENCODING", "UTF-8")
    return envs
  }
}

/** Makes the parameters of a project's Python console. */
open class PydevConsoleRunnerFactory {
  open class ConsoleParameters(val project: Project, val sdk: Sdk?, val envs: Map<String, String>, val consoleType: PyConsoleType,
                               val settingsProvider: PyConsoleOptions.PyConsoleSettings)

  /** Parameters whose folder and setup script are values of the target the console runs on. */
  class TargetedConsoleParameters(project: Project, sdk: Sdk?, val workingDirFunction: Function<TargetEnvironment, String>?, envs: Map<String, String>,
                                  consoleType: PyConsoleType, settingsProvider: PyConsoleOptions.PyConsoleSettings,
                                  val setupScript: Function<TargetEnvironment, String>)
    : ConsoleParameters(project, sdk, envs, consoleType, settingsProvider)

  /** The plain console of the module (or the project's first module). */
  protected open fun createConsoleParameters(project: Project, contextModule: Module?): ConsoleParameters {
    val module = contextModule ?: ModuleManager.getInstance(project).modules.firstOrNull()
    val settings = PyConsoleOptions.PyConsoleSettings()
    val sdk = module?.let { com.jetbrains.python.sdk.legacy.PythonSdkUtil.findPythonSdk(it) }
    val root = module?.let { ModuleManager.contentRoot(it)?.toString() } ?: project.basePath ?: ""
    return TargetedConsoleParameters(project, sdk, getWorkingDirFunction(project, module, null, settings), settings.envs, PyConsoleType.PYTHON, settings,
                                     createSetupScriptWithHelpersAndProjectRoot(project, root, sdk, settings))
  }

  fun createConsoleParametersFor(project: Project, contextModule: Module?): ConsoleParameters = createConsoleParameters(project, contextModule)

  companion object {
    /** The console's first lines: the project root, as the target sees it, on sys.path. */
    @JvmStatic
    fun createSetupScriptWithHelpersAndProjectRoot(project: Project, projectRoot: String, sdk: Sdk?, settingsProvider: PyConsoleOptions.PyConsoleSettings)
      : Function<TargetEnvironment, String> = Function { "import sys; print('Python %s on %s' % (sys.version, sys.platform))\n" +
        "sys.path.extend(['${com.intellij.execution.target.value.TargetEnvironmentFunctions.targetPath(java.nio.file.Path.of(projectRoot)).apply(it)}'])\n" }

    /** The console's folder: the settings', else the module's content root, else the project's. */
    @JvmStatic
    fun getWorkingDirFunction(project: Project, module: Module?, pathMapper: PyRemotePathMapper?, settingsProvider: PyConsoleOptions.PyConsoleSettings)
      : Function<TargetEnvironment, String> {
      val local = settingsProvider.workingDirectory ?: module?.let { ModuleManager.contentRoot(it)?.toString() } ?: project.basePath ?: "."
      return Function { if (pathMapper != null && !pathMapper.isEmpty) pathMapper.convertToRemote(local) else local }
    }
  }
}
