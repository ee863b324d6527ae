// Stand-in for the Python plug-in (host, not rebuilt): statement lists.
package com.jetbrains.python.psi;

public interface PyStatementList extends PyElement {
  PyStatement[] getStatements();
}
