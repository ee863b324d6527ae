// Stand-in for the Python plug-in (host, not rebuilt): references by name.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiNamedElement;

public interface PyReferenceExpression extends PyExpression, PsiNamedElement {
  PyExpression getQualifier();
  String getReferencedName();
  @org.jetbrains.annotations.NotNull PsiPolyVariantReference getReference();
  default @org.jetbrains.annotations.NotNull PsiPolyVariantReference getReference(com.jetbrains.python.psi.resolve.PyResolveContext context) { return getReference(); }
  default boolean isQualified() { return getQualifier() != null; }
  /**
   * Null here; PyCharm gives the dotted name of plain references.
   */
  default com.intellij.psi.util.QualifiedName asQualifiedName() { return null; }
}
