/*
 * Tells pytest fixture support that pytest-bdd step functions both receive fixtures and count as
 * fixtures themselves. For a function, it offers the built-in request fixture plus step functions
 * found by decorator name in the same module, provided they live in a conftest.py or in the same
 * file.
 */
package com.intellij.python.pytestBdd

import com.intellij.openapi.module.ModuleUtilCore
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.testing.pyTestFixtures.PyTestFixture
import com.jetbrains.python.testing.pyTestFixtures.PyTestFixtureExtension
import com.jetbrains.python.testing.pyTestFixtures.findDecoratorsByName

internal class PyTestBDDFixture : PyTestFixtureExtension {

  /**
   * A function qualifies only if pytest-bdd is the preferred framework and at least one of its
   * decorators is named given, when or then.
   */
  private fun isStepDefinition(function: PyFunction): Boolean =
    isPyTestBDDEnabled(function) &&
    function.decoratorList?.decorators?.firstOrNull { it.isStepDefinition() } != null

  override fun isSubjectForFixture(function: PyFunction): Boolean = isStepDefinition(function)
  override fun isCustomFixture(function: PyFunction): Boolean = isStepDefinition(function)

  override fun getCustomFixtures(context: TypeEvalContext, forWhat: PyFunction): List<PyTestFixture> {
    if (!isPyTestBDDEnabled(forWhat)) return emptyList()

    val module = ModuleUtilCore.findModuleForPsiElement(forWhat) ?: return emptyList()
    // request is offered first, even when no step functions are found.
    val requestFixtures = listOf(PyTestFixture(name = "request"))
    // Each decorator name runs its own module-wide search, so the results come in given, when,
    // then order.
    val functions = getBddStepDecoratorNames().flatMap { findDecoratorsByName(module, listOf(it)) }
      .filter {
        //Do not suggest values defined in another step file. Only conftest and same file
        it.isStepDefinition() &&
        (it.containingFile.name == "conftest.py" || it.containingFile == forWhat.containingFile)
      }
      .mapNotNull { it.target }

    return requestFixtures + functions.mapNotNull {
      // Functions without a name are skipped rather than offered as nameless fixtures.
      val name = it.name ?: return@mapNotNull null
      PyTestFixture(it, it, name)
    }
  }

}
