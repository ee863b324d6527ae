// Stand-in for the Python plug-in (host, not rebuilt): statements with an else part.
package com.jetbrains.python.psi;

public interface PyStatementWithElse extends PyStatement {
}
