/*
 * Adapts a pytest-bdd step decorator to PyStepDefinition, using the first string literal under the
 * decorator as the step pattern. getTypeMappings evaluates a converter dictionary to map parameter
 * names to Python types, and the matcher decides which argument holds it.
 */
package com.intellij.python.pytestBdd

import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.gherkin.PyStepDefinition
import com.intellij.python.gherkin.matchers.PyBDDMatcher
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PyTypedElement
import com.jetbrains.python.psi.impl.PyEvaluator
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.TypeEvalContext

internal class PyTestBDDStepDefinition(decorator: PyDecorator, evalContext: TypeEvalContext) :
  PyStepDefinition(decorator, evalContext) {

  override fun getMatcher(decorator: PyDecorator): PyBDDMatcher? = getMatcher(decorator, myDefaultEvalContext)

  /**
   * Returns the outline processor only when the step string contains a match of
   * scenarioOutlineParamRegex.
   */
  override fun getProcessorWhenNoMatcher(context: TypeEvalContext): PyTestBDDScenarioOutlineProcessor? =
    getAsString(context)?.let { if (scenarioOutlineParamRegex.find(it) != null) PyTestBDDScenarioOutlineProcessor else null }

  override fun getExpression(context: TypeEvalContext) =
    PsiTreeUtil.findChildOfType(decorator, PyStringLiteralExpression::class.java)

  override fun getTypeMappings(context: TypeEvalContext, matcher: PyBDDMatcher?): Map<String, PyType> {
    val decorator = decorator ?: return emptyMap()
    val e = PyEvaluator().apply {
      // Keeps dictionary values as expressions, so the loop below can read them as PyTypedElement.
      setEvaluateCollectionItems(false)
      setAllowExpressionsAsValues(true)
    }
    val converters: PyCallExpression
    val argName: String

    if (matcher == null) {
      // Without a matcher, uses example_converters of the first scenario decorator found on a
      // top-level function in this file.
      val decoratorWithConverters = (decorator.containingFile as? PyFile ?: return emptyMap()).topLevelFunctions
        .mapNotNull { it.decoratorList?.findDecorator(scenarioDecoratorName) }.firstNotNullOfOrNull { it }
        ?: return emptyMap()
      converters = decoratorWithConverters
      argName = "example_converters"
    }
    else {
      val call = decorator.getCallExpression() ?: return emptyMap()
      // PARSE reads from the call expression and RE reads from the decorator. Other matchers give
      // no mappings.
      converters = if (matcher == PyBDDMatcher.PARSE) call else decorator
      argName = when (matcher) {
        PyBDDMatcher.PARSE -> "extra_types"
        PyBDDMatcher.RE -> "converters"
        else -> return emptyMap()
      }
    }

    // Takes the second positional argument or the named one. A value that does not evaluate to a
    // map gives no mappings.
    val types = e.evaluate(converters.getArgument(1, argName, PyExpression::class.java)) as? Map<*, *> ?: return emptyMap()
    val result = HashMap<String, PyType>(types.size)
    // Keeps only string keys whose value has a known type, e.g. {"n": int} maps "n" to the type of
    // int.
    types.forEach { k, v ->
      if (k is String && v is PyTypedElement) {
        context.getType(v)?.let { result[k] = it }
      }
    }
    return result
  }
}
