// Stand-in for the Python plug-in (host, not rebuilt): literals that hold a sequence of elements.
package com.jetbrains.python.psi;

public interface PySequenceExpression extends PyExpression {
  PyExpression[] getElements();
}
