// Stand-in for the Python plug-in (host, not rebuilt): a statement that is an expression.
package com.jetbrains.python.psi;

public interface PyExpressionStatement extends PyStatement {
  PyExpression getExpression();
}
