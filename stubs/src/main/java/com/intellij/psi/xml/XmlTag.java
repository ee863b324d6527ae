// Stand-in for the host IDE's API (not rebuilt): XML tags.
package com.intellij.psi.xml;

import com.intellij.psi.PsiNamedElement;

public interface XmlTag extends PsiNamedElement {
  @Override
  String getName();

  /**
   * This stub always gives null, so getAttributeValue is always null too, while IntelliJ's tags
   * look the attribute up.
   */
  default XmlAttribute getAttribute(String name) { return null; }

  default String getAttributeValue(String name) {
    XmlAttribute attribute = getAttribute(name);
    return attribute == null ? null : attribute.getValue();
  }
}
