// Stand-in for the Python plug-in (host, not rebuilt): fixtures that other libraries add (extension Pythonid.pyTestFixtureExtension).
package com.jetbrains.python.testing.pyTestFixtures

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.types.TypeEvalContext

interface PyTestFixtureExtension {
  fun isSubjectForFixture(function: PyFunction): Boolean
  fun isCustomFixture(function: PyFunction): Boolean
  fun getCustomFixtures(context: TypeEvalContext, forWhat: PyFunction): List<PyTestFixture>

  companion object {
    @JvmField
    val EP: ExtensionPointName<PyTestFixtureExtension> = ExtensionPointName.create("Pythonid.pyTestFixtureExtension")
  }
}
