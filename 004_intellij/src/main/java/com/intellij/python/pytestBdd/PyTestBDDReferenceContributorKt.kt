@file:JvmName("PyTestBDDReferenceContributorKt")

package com.intellij.python.pytestBdd

import com.intellij.psi.PsiElement
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.StringLiteralExpression

const val scenarioDecoratorName = "scenario"

/**
 * Accepts only a literal two or three parents below a decorator; any other nesting gives null.
 */
internal fun StringLiteralExpression.findDecoratorByItsArgument(): PyDecorator? {
  return parent?.parent as? PyDecorator ?: parent?.parent?.parent as? PyDecorator
}
