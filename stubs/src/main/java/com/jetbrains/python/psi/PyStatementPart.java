// Stand-in for the Python plug-in (host, not rebuilt): parts of compound statements.
package com.jetbrains.python.psi;

public interface PyStatementPart extends PyElement {
  PyStatementList getStatementList();
}
