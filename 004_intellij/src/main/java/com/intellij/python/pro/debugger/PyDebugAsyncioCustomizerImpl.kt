/*
 * Turns on asyncio support for the Python debugger when a registry flag allows it. It does this by
 * putting a bundled helper directory on the Python path and setting a fixed environment variable.
 * Both steps are skipped while the flag is off.
 */
package com.intellij.python.pro.debugger

import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.python.community.helpersLocator.PythonHelpersLocator
import com.jetbrains.python.debugger.PyDebugAsyncioCustomizer
import com.jetbrains.python.run.EnvironmentController

import org.jetbrains.annotations.NonNls

class PyDebugAsyncioCustomizerImpl : PyDebugAsyncioCustomizer {

  override fun enableAsyncioMode(environmentController: EnvironmentController) {
    if (isAsyncioModeSupported()) {
      val pydevdAsyncioPath = PythonHelpersLocator.findPathStringInHelpers("pydevd_asyncio")
      environmentController.addHelperEntriesToPythonPath(listOf(pydevdAsyncioPath))
      environmentController.putFixedValue(ASYNCIO_ENV, "True")
    }
  }

  override fun isAsyncioModeSupported(): Boolean = RegistryManager.getInstance().`is`("python.debug.asyncio.repl")

  companion object {
    @NonNls
    const val ASYNCIO_ENV: String = "ASYNCIO_DEBUGGER_ENV"
  }
}
