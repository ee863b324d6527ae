/*
 * Plugs pytest-bdd into the shared Python Gherkin support. It registers the package and the given,
 * when and then decorator names, and narrows which decorators count as step definitions. It also
 * maps step keywords to decorator names and prepares new step definition files. Each step
 * definition it finds is wrapped as a PyTestBDDStepDefinition.
 */
package com.intellij.python.pytestBdd

import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.python.gherkin.PyBDDCreationTools
import com.intellij.python.gherkin.PyBDDPackageInfo
import com.intellij.python.gherkin.PyCucumberJvmExtensionPoint
import com.intellij.python.gherkin.PyStepDefinition
import com.intellij.python.gherkin.matchers.PyBDDMatcher
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.types.TypeEvalContext
import org.jetbrains.plugins.cucumber.psi.GherkinFile
import org.jetbrains.plugins.cucumber.psi.GherkinStep
import java.util.Locale

/**
 * Extension point connects pytest_bdd with CucumberJVM
 */
class PyTestBDDExtensionPoint : PyCucumberJvmExtensionPoint(PyBDDPackageInfo("pytest-bdd", "pytest_bdd"), getBddStepDecoratorNames()) {
  override fun isStepDefinition(possibleStepDefinition: PyDecorator, ensureRegexpCouldBeUsed: Boolean, context: TypeEvalContext): Boolean {
    // When the caller needs a regexp, only decorators whose argument is an re call qualify;
    // otherwise the base class decides alone.
    return (!ensureRegexpCouldBeUsed || getMatcher(possibleStepDefinition, context) == PyBDDMatcher.RE) &&
           super.isStepDefinition(possibleStepDefinition, ensureRegexpCouldBeUsed, context)
  }

  override fun getDecoratorName(step: GherkinStep): String {
    val lowerCaseText = step.keyword.text.lowercase(Locale.US)
    // The keyword is lowercased with a fixed locale, so "When" maps to "when", while "And" or
    // "But" match no name and fall back to given.
    return getBddStepDecoratorNames().firstOrNull { it == lowerCaseText } ?: defaultStep
  }

  override fun initStepDefinitionFile(file: PsiFile) {
    // Add import
    PyBDDCreationTools.addImportToFile(file, "from pytest_bdd import scenario, given, when, then", true)
    // Reformatting after the import is added keeps the new file in project code style.
    CodeStyleManager.getInstance(file.project).reformat(file)
  }

  override fun createStepDefinition(decorator: PyDecorator, context: TypeEvalContext): PyStepDefinition = PyTestBDDStepDefinition(decorator, context)

  /**
   * New step files are proposed in the feature file's own directory.
   */
  override fun getDefaultStepDefinitionFolder(file: GherkinFile): String = file.containingDirectory.virtualFile.path

  /**
   * No file-wide matcher is reported for pytest-bdd files.
   */
  override fun getBDDMatcherByFile(file: PsiFile): PyBDDMatcher? = null
}
