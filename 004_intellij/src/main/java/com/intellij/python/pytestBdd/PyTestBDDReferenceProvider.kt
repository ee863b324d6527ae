/*
 * Gives references to string literals that are arguments of a decorator named scenario. The first
 * argument gets Gherkin file references and the second gets a scenario reference.
 */
package com.intellij.python.pytestBdd

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.util.ProcessingContext
import com.jetbrains.python.psi.PyStringLiteralExpression

internal object PyTestBDDReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<out PsiReference> {
    val sl = element as? PyStringLiteralExpression ?: return emptyArray()
    val decorator = sl.findDecoratorByItsArgument()?.takeIf { it.name == scenarioDecoratorName } ?: return emptyArray()
    // Runs only after the literal is known to be an argument of a scenario decorator.
    if (!isPyTestBDDEnabled(element)) return emptyArray()

    val info = ScenarioDecoratorInfo(decorator)
    // For @scenario("a.feature", "Login"), "a.feature" matches featureFile, "Login" matches
    // scenario, and any other literal gets nothing.
    return when (sl) {
      info.featureFile -> GherkinFileReferenceSet(sl).allReferences
      info.scenario -> arrayOf(PyTestBDDScenarioReference(sl))
      else -> emptyArray()
    }
  }
}
