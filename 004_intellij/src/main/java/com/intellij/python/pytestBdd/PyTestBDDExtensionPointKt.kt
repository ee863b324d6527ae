@file:JvmName("PyTestBDDExtensionPointKt")

package com.intellij.python.pytestBdd

import com.intellij.python.gherkin.matchers.PyBDDMatcher
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * Decorator name used when the step keyword matches none of the step decorators.
 */
internal const val defaultStep = "given"

/**
 * The matcher call, such as parse(...), is expected as the decorator's first argument.
 */
internal fun PyDecorator.getCallExpression(): PyCallExpression? = getArgument(0, PyCallExpression::class.java)

/**
 * Detects the step matcher from the call passed to the decorator.
 */
internal fun getMatcher(decorator: PyDecorator, evalContext: TypeEvalContext): PyBDDMatcher? {
  // Reading the argument needs the AST. When the context forbids switching, the matcher is
  // unknown.
  if (!evalContext.maySwitchToAST(decorator)) return null
  // Matcher defined by call expression
  val callExpression = decorator.getCallExpression() ?: return null
  return when {
    callExpression.isCalleeText("parse", "cfparse") -> PyBDDMatcher.PARSE
    callExpression.isCalleeText("re") -> PyBDDMatcher.RE
    else -> null
  }
}

/**
 * Matches an outline placeholder such as "<count>". The text inside cannot contain '<' or '>'.
 */
internal val scenarioOutlineParamRegex = "<[^<>]+?>".toRegex()
