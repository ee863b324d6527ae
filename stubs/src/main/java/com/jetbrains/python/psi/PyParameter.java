// Stand-in for the Python plug-in (host, not rebuilt): parameters.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;

public interface PyParameter extends PyElement, PsiNamedElement {
  default PyNamedParameter getAsNamed() { return this instanceof PyNamedParameter p ? p : null; }
}
