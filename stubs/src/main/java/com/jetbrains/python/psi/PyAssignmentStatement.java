// Stand-in for the Python plug-in (host, not rebuilt): assignments.
package com.jetbrains.python.psi;

public interface PyAssignmentStatement extends PyStatement {
  PyExpression[] getTargets();
  PyExpression getAssignedValue();
}
