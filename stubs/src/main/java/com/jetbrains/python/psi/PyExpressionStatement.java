// Stand-in for the Python plug-in (host, not rebuilt): an expression used as a statement.
package com.jetbrains.python.psi;

public interface PyExpressionStatement extends PyStatement {
  PyExpression getExpression();
}
