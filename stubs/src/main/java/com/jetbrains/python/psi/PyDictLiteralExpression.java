// Stand-in for the Python plug-in (host, not rebuilt): dict literals.
package com.jetbrains.python.psi;

public interface PyDictLiteralExpression extends PyExpression {
  PyKeyValueExpression[] getElements();
}
