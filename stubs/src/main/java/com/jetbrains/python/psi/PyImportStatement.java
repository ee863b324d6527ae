// Stand-in for the Python plug-in (host, not rebuilt): import statements.
package com.jetbrains.python.psi;

public interface PyImportStatement extends PyImportStatementBase {
}
