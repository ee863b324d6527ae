/*
 * Reads a scenario decorator's first two arguments as the feature-file and scenario-name literals.
 * A missing or non-literal argument stays null.
 */
package com.intellij.python.pytestBdd

import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyStringLiteralExpression

class ScenarioDecoratorInfo(decorator: PyDecorator) {
  val featureFile: PyStringLiteralExpression? = decorator.getArgument(0, PyStringLiteralExpression::class.java)
  val scenario: PyStringLiteralExpression? = decorator.getArgument(1, PyStringLiteralExpression::class.java)
}
