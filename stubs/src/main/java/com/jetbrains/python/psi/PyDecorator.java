// Stand-in for the Python plug-in (host, not rebuilt): decorators.
package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;

public interface PyDecorator extends PyCallExpression {
  PyFunction getTarget();
  boolean hasArgumentList();
  QualifiedName getQualifiedName();
  PyExpression getExpression();
}
