// Stand-in for the host IDE's API (not rebuilt): XML tags.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlTag extends PsiElement {
  String getName();
}
