/*
 * Builds PSI_PATTERN, which the completion and reference contributors share. It matches elements
 * in a call's argument list that are either the value of an `argument=` keyword or the first
 * positional argument of a call resolving to sqlalchemy.orm.relationship or
 * sqlalchemy.orm.aliased. The structural part of the pattern checks placement, and the
 * PatternCondition then performs the argument-position and callee checks.
 */
package com.intellij.python.pro.sqlalchemy

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.PsiElementPattern
import com.intellij.psi.PsiElement
import com.intellij.psi.util.elementType
import com.intellij.psi.util.parentOfType
import com.intellij.util.ProcessingContext
import com.jetbrains.python.PyTokenTypes
import com.jetbrains.python.extensions.inArgumentList
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyPlainStringElement
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.resolve.PyResolveUtil

class SQLAlchemyCompletionUtil {
  companion object {
    /**
     * These names are compared as strings against the qualified names that the callee resolves to
     * through imports.
     */
    private val ALLOWED_NAMES: Set<String> = setOf(
      "sqlalchemy.orm.relationship",
      "sqlalchemy.orm.aliased",
    )
    // accepts the `argument` keyword value, or the first positional argument of an allowed call
    private val firstOrNamedArgument: PatternCondition<PsiElement> = object : PatternCondition<PsiElement>("SQLAlchemy argument") {
      override fun accepts(expression: PsiElement, context: ProcessingContext): Boolean {
        val argumentList = expression.parentOfType<PyArgumentList>() ?: return false
        val callExpression = argumentList.parentOfType<PyCallExpression>() ?: return false
        val expressionOrParent = when {
          // Argument lists hold expressions rather than tokens, so a string token is compared
          // through its literal expression and an identifier through its reference expression; any
          // other element, such as a literal expression itself, is compared as is.
          expression is PyPlainStringElement -> expression.parent as? PyStringLiteralExpression ?: return false
          expression.elementType == PyTokenTypes.IDENTIFIER -> expression.parent as? PyReferenceExpression ?: return false
          else -> expression
        }
        // This branch does not check the callee, so the `argument=` value of any call matches.
        return if (argumentList.getKeywordArgument("argument")?.valueExpression == expressionOrParent) {
          true
        }
        else if (argumentList.arguments.getOrNull(0) == expressionOrParent) {
          // Only a callee that is a reference expression is resolved, and resolution follows local
          // imports only.
          val calledExpression = callExpression.callee as? PyReferenceExpression ?: return false
          PyResolveUtil
            .resolveImportedElementQNameLocally(calledExpression)
            .any { ALLOWED_NAMES.contains(it.toString()) }
        }
        else {
          false
        }
      }
    }

    /**
     * inside() and inArgumentList() narrow the candidates before the more costly condition with
     * its resolve step runs.
     */
    val PSI_PATTERN: PsiElementPattern.Capture<out PsiElement> = PlatformPatterns
      .psiElement()
      .inside(PyCallExpression::class.java)
      .inArgumentList()
      .and(PlatformPatterns.psiElement().with(firstOrNamedArgument))
  }
}
