// Stand-in for the Python plug-in (host, not rebuilt): assignment targets.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNameIdentifierOwner;

public interface PyTargetExpression extends PyExpression, PyQualifiedNameOwner, PsiNameIdentifierOwner {
  PyExpression findAssignedValue();
  PyExpression getQualifier();
  PyClass getContainingClass();
  /**
   * Null by default here, unlike the plug-in, which gives the target's name node.
   */
  default com.intellij.lang.ASTNode getNameElement() { return null; }
  /** The name of the called function when the assigned value is a call. */
  com.intellij.psi.util.QualifiedName getCalleeName();

  /** The target's annotation (x: T = ...); the stand-in's tree has none. */
  default PyAnnotation getAnnotation() { return null; }
}
