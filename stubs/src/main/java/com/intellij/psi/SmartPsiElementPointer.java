// Stand-in for the host IDE's API (not rebuilt): pointers to PSI elements that survive changes.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();
  PsiFile getContainingFile();
  Project getProject();
  VirtualFile getVirtualFile();
  default TextRange getRange() { E e = getElement(); return e == null ? null : e.getTextRange(); }
}
