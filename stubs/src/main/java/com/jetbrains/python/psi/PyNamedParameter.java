// Stand-in for the Python plug-in (host, not rebuilt): named parameters.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNameIdentifierOwner;

public interface PyNamedParameter extends PyParameter, PsiNameIdentifierOwner, PyTypedElement {
  boolean isPositionalContainer();
  boolean isKeywordContainer();
  boolean isSelf();
  PyExpression getDefaultValue();
  PyAnnotation getAnnotation();
  /** The parameter as written: its name, with * or ** for containers, and its default value when asked. */
  default String getRepr(boolean includeDefaultValue) {
    String repr = (isPositionalContainer() ? "*" : isKeywordContainer() ? "**" : "") + getName();
    PyExpression value = getDefaultValue();
    return includeDefaultValue && value != null ? repr + "=" + value.getText() : repr;
  }
}
