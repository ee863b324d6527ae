// Stand-in for the Python plug-in (host, not rebuilt): assignment targets.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNameIdentifierOwner;

public interface PyTargetExpression extends PyExpression, PyQualifiedNameOwner, PsiNameIdentifierOwner {
  PyExpression findAssignedValue();
  PyExpression getQualifier();
  PyClass getContainingClass();
}
