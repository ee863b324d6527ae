// Stand-in for the Python plug-in (host, not rebuilt): the docstring format set for a file's module (the stand-in has no such setting: reStructuredText, the default).
package com.jetbrains.python.documentation.docstrings;

import com.intellij.psi.PsiElement;

public final class DocStringParser {
  private DocStringParser() { }
  /**
   * Always REST in this stub, whatever the anchor; the real plug-in returns the docstring format
   * set for the anchor's module.
   */
  public static DocStringFormat getConfiguredDocStringFormat(PsiElement anchor) { return DocStringFormat.REST; }
}
