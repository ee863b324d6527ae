// Stand-in for the Python plug-in (host, not rebuilt): the for part of a for statement.
package com.jetbrains.python.psi;

public interface PyForPart extends PyStatementPart {
  PyExpression getTarget();
  PyExpression getSource();
}
