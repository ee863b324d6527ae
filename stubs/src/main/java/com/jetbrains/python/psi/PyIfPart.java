// Stand-in for the Python plug-in (host, not rebuilt): the if and elif parts of an if statement.
package com.jetbrains.python.psi;

public interface PyIfPart extends PyStatementPart {
  PyExpression getCondition();
  boolean isElif();
}
