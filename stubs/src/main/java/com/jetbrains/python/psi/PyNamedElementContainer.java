// Stand-in for the Python plug-in (host, not rebuilt): elements holding named elements.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;
import java.util.List;

public interface PyNamedElementContainer {
  List<PsiNamedElement> getNamedElements();
}
