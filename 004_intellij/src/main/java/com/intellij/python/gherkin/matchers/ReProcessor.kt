package com.intellij.python.gherkin.matchers

import com.intellij.python.gherkin.PyStepDefinition
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * pybdd, freshen, and lettuce use re library.
 */
object ReProcessor : PyBDDProcessor{
  /**
   * The step text is already a re pattern, so it is returned without conversion.
   */
  override fun getPythonRegexp(definition: PyStepDefinition, context: TypeEvalContext): String? = definition.getAsString(context)
}
