/*
 * Lets plugins exempt individual BDD step parameters from the parameter check: each extension
 * registered under the extension point judges a parameter, and the companion's ignoreParameter
 * asks them in the order the extension point lists them.
 */
package com.intellij.python.gherkin.parametersInspection

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.python.psi.PyNamedParameter
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * Extensions allow flexible argument check for BDD methods
 */
interface PyBDDParametersInspectionExtension {
  fun ignoreParameter(param: PyNamedParameter, context: TypeEvalContext): Boolean

  companion object {
    private val EP: ExtensionPointName<PyBDDParametersInspectionExtension> = ExtensionPointName.create("Pythonid.pyBddParametersInspection")
    fun ignoreParameter(param: PyNamedParameter, context: TypeEvalContext): Boolean {
      // Stops at the first extension that returns true; with no extensions registered, the result
      // is false.
      for (extension in EP.extensions) {
        if (extension.ignoreParameter(param, context)) {
          return true
        }
      }
      return false
    }
  }
}
