/*
 * Attaches URL references to string literals used as route paths in decorators. The registered
 * pattern combines three checks. The string must sit in an argument list and be that list's first
 * argument. An enclosing decorator's qualified name must have at least two parts and end in
 * "route". Matching strings go to PyDecoratorArgumentUrlReferenceProvider with
 * FlaskUrlPathSpecification, so path parsing agrees with the endpoints side.
 */
package com.intellij.python.pro.flask.endpoints

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ProcessingContext
import com.intellij.python.endpoints.PyDecoratorArgumentUrlReferenceProvider
import com.jetbrains.python.extensions.inArgumentList
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyStringLiteralExpression

internal class FlaskUrlReferenceContributor : PsiReferenceContributor() {

  private val firstOrNamedArgument = object : PatternCondition<PsiElement>("argumentPosition") {
    override fun accepts(expression: PsiElement, context: ProcessingContext?): Boolean {
      // The strict lookup skips the element itself and finds the nearest enclosing argument list.
      val argumentList = PsiTreeUtil.getParentOfType(expression, PyArgumentList::class.java, true)
                         ?: return false
      // Only the element at index 0 matches. A string in any later slot, or an empty list, gives
      // false.
      return argumentList.arguments.let { it.isNotEmpty() && it[0] == expression }
    }
  }

  private val decoratorName = object : PatternCondition<PyDecorator>("decoratorName") {
    override fun accepts(decorator: PyDecorator, context: ProcessingContext?): Boolean {
      val expr = decorator.qualifiedName ?: return false
      // Two or more components means a qualified form such as app.route or bp.route. A bare
      // "route" decorator has one component and is rejected.
      return expr.componentCount >= 2 && expr.lastComponent == "route"
    }
  }

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    // inside() accepts any enclosing PyDecorator, so the position check above is what limits
    // matches to the first argument.
    registrar.registerReferenceProvider(
      psiElement(PyStringLiteralExpression::class.java).inArgumentList()
        .and(psiElement().with(
          firstOrNamedArgument)) // TODO reference can require to resolve a callee to understand to which argument corresponds expression
        .inside(psiElement(PyDecorator::class.java).with(decoratorName)),
      PyDecoratorArgumentUrlReferenceProvider(FlaskUrlPathSpecification))
  }
}
