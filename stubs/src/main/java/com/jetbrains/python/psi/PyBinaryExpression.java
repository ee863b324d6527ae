// Stand-in for the Python plug-in (host, not rebuilt): a binary expression.
package com.jetbrains.python.psi;

public interface PyBinaryExpression extends PyExpression {
  PyElementType getOperator();
}
