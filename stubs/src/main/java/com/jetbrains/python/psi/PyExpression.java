// Stand-in for the Python plug-in (host, not rebuilt): Python expressions.
package com.jetbrains.python.psi;

public interface PyExpression extends PyTypedElement {
  PyExpression[] EMPTY_ARRAY = new PyExpression[0];
}
