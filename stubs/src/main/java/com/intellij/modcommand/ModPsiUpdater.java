// Stand-in for the host IDE's API (not rebuilt): what a PSI-updating quick fix changes through: writable copies of elements, the caret, templates.
package com.intellij.modcommand;

import com.intellij.psi.PsiElement;

public interface ModPsiUpdater {
  <E extends PsiElement> E getWritable(E element);

  void moveCaretTo(PsiElement element);

  void moveCaretTo(int offset);

  ModTemplateBuilder templateBuilder();

  /** A template over the changed file: fields the user fills in. */
  interface ModTemplateBuilder {
    ModTemplateBuilder field(PsiElement element, String varName);
  }
}
