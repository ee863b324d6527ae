// Stand-in for the Python plug-in (host, not rebuilt): references by name.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiNamedElement;

public interface PyReferenceExpression extends PyExpression, PsiNamedElement {
  PyExpression getQualifier();
  String getReferencedName();
  PsiPolyVariantReference getReference();
}
