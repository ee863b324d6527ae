// Stand-in for the Python plug-in (host, not rebuilt): if statements.
package com.jetbrains.python.psi;

public interface PyIfStatement extends PyStatementWithElse {
  PyIfPart getIfPart();
  PyIfPart[] getElifParts();
}
