// Stand-in for the Python plug-in (host, not rebuilt): a parenthesized expression.
package com.jetbrains.python.psi;

public interface PyParenthesizedExpression extends PyExpression {
  PyExpression getContainedExpression();
}
