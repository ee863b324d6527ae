// Stand-in for the Python plug-in (host, not rebuilt): a return statement.
package com.jetbrains.python.psi;

public interface PyReturnStatement extends PyStatement {
  PyExpression getExpression();
}
