// Stand-in for the Python plug-in (host, not rebuilt): annotations.
package com.jetbrains.python.psi;

public interface PyAnnotation extends PyElement {
  PyExpression getValue();
}
