/*
 * Decides whether an existing pytest run configuration matches the Gherkin scenario at the caret.
 * It finds the @scenario decorator for the configuration's target, evaluates the decorator's
 * arguments, and compares them with the enclosing scenario's name and the feature file's name.
 */
package com.intellij.python.pytestBdd

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.impl.PyEvaluator
import com.jetbrains.python.testing.PyAbstractTestConfiguration
import com.jetbrains.python.testing.PyTestConfiguration
import com.jetbrains.python.testing.PyTestConfigurationSelector
import org.jetbrains.plugins.cucumber.psi.GherkinFile
import org.jetbrains.plugins.cucumber.psi.GherkinScenario

/**
 * Matches pytest configurations whose @scenario decorator points at the scenario under the caret.
 */
class PyTestBDDConfigurationSelector : PyTestConfigurationSelector {
  override fun isFromContext(configuration: PyAbstractTestConfiguration, context: ConfigurationContext): Boolean {
    if (configuration !is PyTestConfiguration) return false
    val location = context.psiLocation ?: return false
    val file = location.containingFile as? GherkinFile ?: return false
    // The caret element need not be the scenario itself, because the nearest enclosing scenario
    // supplies the name compared below.
    val scenarioPsi = PsiTreeUtil.getParentOfType<GherkinScenario>(location, GherkinScenario::class.java) ?: return false
    if (!isPyTestBDDEnabled(location)) return false
    val info = getScenarioDecoratorInfo(configuration, location.project) ?: return false
    // Each argument is evaluated to a constant String; an argument that cannot be evaluated gives
    // null, and the final check then returns false.
    val featureFileName = PyEvaluator.evaluate(info.featureFile as PyExpression?, String::class.java)
    val scenarioName = PyEvaluator.evaluate(info.scenario as PyExpression?, String::class.java)
    // Only the bare file name is compared, not the path, so a "login.feature" in any directory
    // matches a decorator naming "login.feature".
    return scenarioName != null && featureFileName != null && scenarioName == scenarioPsi.scenarioName && featureFileName == file.name
  }
}
