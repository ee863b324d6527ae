// Stand-in for the Python plug-in (host, not rebuilt): "key: value" entries of dict literals.
package com.jetbrains.python.psi;

public interface PyKeyValueExpression extends PyExpression {
  PyExpression getKey();
  PyExpression getValue();
}
