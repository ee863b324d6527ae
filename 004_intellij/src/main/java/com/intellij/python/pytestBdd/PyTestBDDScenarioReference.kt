/*
 * Links the scenario-name argument of a scenario decorator to a scenario in the feature file named
 * by the first argument. It also offers that file's scenarios for completion.
 */
package com.intellij.python.pytestBdd

import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference
import com.jetbrains.python.PyStringLiteralReference
import com.jetbrains.python.psi.PyStringLiteralExpression
import org.jetbrains.plugins.cucumber.psi.GherkinFile
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder

internal class PyTestBDDScenarioReference(element: PyStringLiteralExpression) : PyStringLiteralReference(element) {
  override fun resolve(): PsiElement? = getScenarios().find { it.scenarioName == myStringLiteral.stringValue }

  /**
   * Soft when no scenarios are found, so an unresolvable feature file does not also flag this
   * literal.
   */
  override fun isSoft(): Boolean = getScenarios().isEmpty()

  override fun getVariants(): Array<Any> {
    // Escapes double and single quotes so the inserted name stays valid inside the literal.
    val escaper = StringUtil.escaper(true, "\"'")
    return getScenarios()
      .map { LookupElementBuilder.createWithSmartPointer(escaper.`fun`(it.scenarioName), it) }.toTypedArray<Any>()
  }

  /**
   * Resolves only the last file reference of the path, e.g. login.feature in
   * "features/login.feature", and collects the scenarios of all its features.
   */
  private fun getScenarios(): List<GherkinStepsHolder> =
    myStringLiteral.findDecoratorByItsArgument()?.let { ScenarioDecoratorInfo(it).featureFile }?.references.orEmpty()
      .filterIsInstance<FileReference>().lastOrNull()?.resolve().let { it as? GherkinFile }?.features.orEmpty()
      .flatMap { it.scenarios.asList() }
}
