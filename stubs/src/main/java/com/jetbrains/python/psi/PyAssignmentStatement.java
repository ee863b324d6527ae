// Stand-in for the Python plug-in (host, not rebuilt): assignment statements.
package com.jetbrains.python.psi;

public interface PyAssignmentStatement extends PyStatement {
  PyExpression getAssignedValue();
  PyExpression getLeftHandSideExpression();
  PyExpression[] getTargets();
}
