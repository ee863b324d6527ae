// Stand-in for the Python plug-in (host, not rebuilt): named parameters.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNameIdentifierOwner;

public interface PyNamedParameter extends PyParameter, PsiNameIdentifierOwner, PyTypedElement {
  boolean isPositionalContainer();
  boolean isKeywordContainer();
  boolean isSelf();
  PyExpression getDefaultValue();
  PyAnnotation getAnnotation();
}
