// Stand-in for the Python plug-in (host, not rebuilt): expressions with a qualifier.
package com.jetbrains.python.psi;

public interface PyQualifiedExpression extends PyExpression {
  PyExpression getQualifier();
  String getReferencedName();
  default boolean isQualified() { return getQualifier() != null; }
}
