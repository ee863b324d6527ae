// Stand-in for the host IDE's API (not rebuilt): filters of elements (older than patterns).
package com.intellij.psi.filters;

import com.intellij.psi.PsiElement;

public interface ElementFilter {
  boolean isAcceptable(Object element, PsiElement context);
  boolean isClassAcceptable(Class hintClass);
}
