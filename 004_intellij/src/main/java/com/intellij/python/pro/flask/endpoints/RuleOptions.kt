package com.intellij.python.pro.flask.endpoints

import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PySequenceExpression
import com.jetbrains.python.psi.impl.PyPsiUtils

data class RuleOptions(val callExpression: PyCallExpression) {
  // Without an explicit "methods" sequence the rule serves GET only
  fun methods(): List<String> {
    // Elements that are not plain strings are dropped, so methods=[m] with a non-literal m yields
    // an empty list rather than GET.
    return callExpression.getKeywordArgument("methods").let { it as? PySequenceExpression }?.elements?.mapNotNull { PyPsiUtils.strValue(it) }
           ?: listOf("GET")
  }
}
