// Stand-in for the Python plug-in (host, not rebuilt): finding the scope an element belongs to.
package com.jetbrains.python.codeInsight.dataflow.scope;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import org.jetbrains.annotations.Nullable;

public final class ScopeUtil {
  private ScopeUtil() { }

  /** The nearest enclosing scope owner (the element itself not included). */
  public static @Nullable ScopeOwner getScopeOwner(@Nullable PsiElement element) {
    if (element == null || element instanceof PsiFile) return null;
    for (PsiElement e = element.getParent(); e != null; e = e instanceof PsiFile ? null : e.getParent()) {
      if (e instanceof ScopeOwner owner) return owner;
    }
    return null;
  }
}
