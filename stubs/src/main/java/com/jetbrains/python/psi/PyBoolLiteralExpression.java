// Stand-in for the Python plug-in (host, not rebuilt): True and False.
package com.jetbrains.python.psi;

public interface PyBoolLiteralExpression extends PyLiteralExpression {
  boolean getValue();
}
