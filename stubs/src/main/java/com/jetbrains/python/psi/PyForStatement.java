// Stand-in for the Python plug-in (host, not rebuilt): for statements.
package com.jetbrains.python.psi;

public interface PyForStatement extends PyStatementWithElse {
  PyForPart getForPart();
}
