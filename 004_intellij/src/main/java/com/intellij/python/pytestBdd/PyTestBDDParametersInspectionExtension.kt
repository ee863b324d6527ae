/*
 * Makes the pytest-bdd parameter inspection ignore each step parameter that resolves as a pytest
 * fixture in the given type evaluation context.
 */
package com.intellij.python.pytestBdd

import com.intellij.python.gherkin.parametersInspection.PyBDDParametersInspectionExtension
import com.jetbrains.python.psi.PyNamedParameter
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.testing.pyTestFixtures.isFixture

internal class PyTestBDDParametersInspectionExtension : PyBDDParametersInspectionExtension {
  /**
   * Ignore fixtures
   */
  override fun ignoreParameter(param: PyNamedParameter, context: TypeEvalContext): Boolean = param.isFixture(context)
}
