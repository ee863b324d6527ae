// Stand-in for the Python plug-in (host, not rebuilt): import statements of either form.
package com.jetbrains.python.psi;

public interface PyImportStatementBase extends PyStatement {
  PyImportElement[] getImportElements();
}
