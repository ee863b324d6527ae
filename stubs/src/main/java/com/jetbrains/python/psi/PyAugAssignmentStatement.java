// Stand-in for the Python plug-in (host, not rebuilt): an augmented assignment (x += 1).
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public interface PyAugAssignmentStatement extends PyStatement {
  PsiElement getOperation();
}
