// Stand-in for the host IDE's API (not rebuilt): XML attributes.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlAttribute extends PsiElement {
  String getName();

  String getValue();
}
