/*
 * Attaches URL references to string literals that give the route path of HTTP-method decorators,
 * such as @app.get("/items"). The pattern combines three tests. The literal must be in an argument
 * list. It must be the first positional argument or the value of the path keyword. It must sit
 * inside a decorator whose qualified name ends in an HTTP method.
 */
package com.intellij.python.pro.fastapi.endpoints

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.microservices.url.UrlConstants
import com.intellij.python.endpoints.PyDecoratorArgumentUrlReferenceProvider
import com.intellij.util.ProcessingContext
import com.jetbrains.python.extensions.inArgumentList
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyStringLiteralExpression

internal class FastApiUrlReferenceContributor : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val pattern = psiElement(PyStringLiteralExpression::class.java)
    registrar.registerReferenceProvider(pattern.inArgumentList()
                                          .and(psiElement().with(firstOrNamedArgument))
                                          .inside(psiElement(PyDecorator::class.java).with(decoratorName)),
                                        PyDecoratorArgumentUrlReferenceProvider(FastApiUrlPathSpecification))
  }

  private val firstOrNamedArgument = object : PatternCondition<PsiElement>("argumentPosition") {
    override fun accepts(expression: PsiElement, context: ProcessingContext?): Boolean {
      // Uses the nearest enclosing argument list; a literal that has none is rejected.
      val argumentList = PsiTreeUtil.getParentOfType(expression, PyArgumentList::class.java, true) ?: return false
      val namedArgument = argumentList.getKeywordArgument("path")
      // Only the very first argument counts positionally, so a string in any later slot is not
      // taken as the path unless it is passed as path=.
      val positionalArgument = argumentList.arguments.run { isNotEmpty() && this[0] == expression }
      return namedArgument?.valueExpression == expression || positionalArgument
    }
  }

  private val decoratorName = object : PatternCondition<PyDecorator>("decoratorName") {
    override fun accepts(decorator: PyDecorator, context: ProcessingContext?): Boolean {
      // The name needs a qualifier plus a method name: router.post gives POST and matches. A bare
      // @get, a non-HTTP name such as app.middleware, or a null qualified name all give false.
      return decorator.qualifiedName?.let { it.componentCount >= 2 && UrlConstants.HTTP_METHODS.contains(it.lastComponent!!.uppercase()) } == true
    }
  }
}
