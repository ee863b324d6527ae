package com.intellij.python.gherkin.matchers

import com.intellij.python.gherkin.PyStepDefinition
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.PyTypeParser
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * Gherkin is not language per se, but library, so it does not define its own matcher rules: it uses ones provided by
 * framework.
 * This is why matchers are loaded dynamically and PyBDD has general implementation.
 */
interface PyBDDProcessor {

  /**
   * @return Python-compatible regexp to find function
   */
  fun getPythonRegexp(definition : PyStepDefinition, context: TypeEvalContext) : String?

  /**
   * @return Map parameter_name->type as determined by framework, taken from extraParamTypes or "str"
   */
  fun getParamTypes(definition : PyStepDefinition, context: TypeEvalContext,
                    extraParamTypes: Map<String, PyType?>): Map<String, PyType?> {
    val element = definition.element ?: return emptyMap()
    // Without a resolvable "str" type no placeholder can get a default, so the result is empty.
    val str = PyTypeParser.getTypeByName(element, "str") ?: return emptyMap()
    // Null placeholders are dropped; duplicate names collapse to one entry, the last one winning.
    return definition.getPlaceHolders(context).filterNotNull().associate { it to (extraParamTypes[it] ?: str) }
  }
}
