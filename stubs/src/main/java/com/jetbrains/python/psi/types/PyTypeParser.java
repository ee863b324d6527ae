// Stand-in for the Python plug-in (host, not rebuilt): types named in text; resolving a name needs the host's type inference, so none is found.
package com.jetbrains.python.psi.types;

import com.intellij.psi.PsiElement;

public final class PyTypeParser {
  private PyTypeParser() { }

  /**
   * Always null here, whereas the plug-in resolves the named type.
   */
  public static PyType getTypeByName(PsiElement anchor, String type) { return null; }
}
