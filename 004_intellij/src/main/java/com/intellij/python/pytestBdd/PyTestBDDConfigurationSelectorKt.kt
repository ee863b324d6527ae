/*
 * Locates the @scenario decorator for a pytest run configuration's target. The target can be a
 * Python name that resolves to a function or module, or a path to a Python file. For a module or
 * file, the first top-level function that carries the decorator wins.
 */
@file:JvmName("PyTestBDDConfigurationSelectorKt")

package com.intellij.python.pytestBdd

import com.intellij.openapi.project.Project
import com.jetbrains.python.extensions.asVirtualFile
import com.jetbrains.python.extensions.toPsi
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import com.jetbrains.python.testing.PyAbstractTestConfiguration

/**
 * Return  feature filename and scenario name from @scenario decorator
 */
private fun getScenario(function: PyFunction): ScenarioDecoratorInfo? {
  // Looks up a decorator named "scenario"; a function with no decorator list gives null.
  return function.decoratorList?.findDecorator("scenario")?.let(::ScenarioDecoratorInfo)
}

/**
 * Scans only top-level functions, in declaration order; with none decorated, the result is null.
 */
private fun getScenario(file: PyFile): ScenarioDecoratorInfo? {
  return file
    .topLevelFunctions
    .mapNotNull { scenarioFunction -> getScenario(scenarioFunction) }
    .firstOrNull()
}

internal fun getScenarioDecoratorInfo(configuration: PyAbstractTestConfiguration, project: Project): ScenarioDecoratorInfo? =
  when (configuration.target.targetType) {
    PyRunTargetVariant.PYTHON -> {
      // A target that does not resolve to a PSI element ends the lookup with null.
      val scenario = configuration.target.asPsiElement(configuration) ?: return null
      when (scenario) {
        is PyFunction -> getScenario(scenario)
        is PyFile -> getScenario(scenario)
        else -> null
      }
    }
    PyRunTargetVariant.PATH -> {
      // A path that is not a Python file, such as a directory, fails the as? cast and gives null.
      val file = configuration.target.asVirtualFile()?.toPsi(project) as? PyFile
      file?.let { getScenario(it) }
    }
    else -> null
  }
