/*
 * Adds a Flask console to the Python console options. The provider applies to a project when any
 * module has a Python SDK with Flask installed. It hands out the project's FlaskConsoleOptions
 * settings. For a module with Flask explicitly enabled, it builds console parameters rooted at the
 * module directory, with a console type named flask.
 */
package com.intellij.python.pro.flask.console

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.python.pro.flask.isFlaskInstalled
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.console.PyConsoleOptions.PyConsoleSettings
import com.jetbrains.python.console.PyConsoleOptionsProvider
import com.jetbrains.python.console.PyConsoleParameters
import com.jetbrains.python.console.PyConsoleType
import com.jetbrains.python.sdk.legacy.PythonSdkUtil

class FlaskConsoleOptionsProvider : PyConsoleOptionsProvider {

  override fun isApplicableTo(project: Project): Boolean {
    // any stops at the first module whose SDK has Flask, and a project with no modules gives
    // false.
    return ModuleManager.getInstance(project).modules.any {
      val sdk = PythonSdkUtil.findPythonSdk(it)
      sdk != null && isFlaskInstalled(sdk, project)
    }
  }

  override fun getName(): String {
    return PythonProBundle.message("flask.console.tab.name")
  }

  override fun getHelpTopic(): String {
    return ""
  }

  override fun getSettings(project: Project?): PyConsoleSettings {
    // The assertion throws NullPointerException when project is null.
    return FlaskConsoleOptions.getInstance(project!!).state
  }

  override fun getConsoleParameters(module: Module): PyConsoleParameters? {
    val flaskConfiguration = getFlaskConfiguration(module)

    // Comparing with true treats null (never set) like false, so the console needs an explicit
    // opt-in.
    if (flaskConfiguration.enabled == true) {
      // If no module directory can be guessed, the code falls through to null.
      val rootDir: VirtualFile? = ProjectUtil.guessModuleDir(module)
      if (rootDir != null) {
        val rootDirPath = rootDir.path
        return PyConsoleParameters(
          module,
          rootDirPath,
          FlaskConsoleOptions.getInstance(module.project).state,
          PyConsoleType("flask", PythonProBundle.message("flask.console.tab.name")))
      }
    }
    // Null means this provider offers no Flask console for the module.
    return null
  }

  /**
   * Adds no environment variables of its own.
   */
  override fun customizeEnvVariables(module: Module, environmentVariablesToBeCustomized: MutableMap<String, String>) {
  }

}
