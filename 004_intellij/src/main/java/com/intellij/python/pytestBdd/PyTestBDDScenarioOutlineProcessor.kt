/*
 * Builds a Python regexp from a step string by putting each match of scenarioOutlineParamRegex
 * after "(?P" and before ".+?)". A null string gives null.
 */
package com.intellij.python.pytestBdd

import com.intellij.python.gherkin.PyStepDefinition
import com.intellij.python.gherkin.matchers.PyBDDProcessor
import com.jetbrains.python.psi.types.TypeEvalContext

internal object PyTestBDDScenarioOutlineProcessor : PyBDDProcessor {
  override fun getPythonRegexp(definition: PyStepDefinition, context: TypeEvalContext): String? =
    definition.getAsString(context)?.replace(scenarioOutlineParamRegex, "(?P$0.+?)")
}
