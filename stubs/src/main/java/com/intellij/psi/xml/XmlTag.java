// Stand-in for the host IDE's API (not rebuilt): XML/HTML tags.
package com.intellij.psi.xml;

import com.intellij.psi.PsiNamedElement;

public interface XmlTag extends PsiNamedElement {
  String getAttributeValue(String name);

  XmlAttribute getAttribute(String name);
}
