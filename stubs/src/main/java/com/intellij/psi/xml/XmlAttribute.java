// Stand-in for the host IDE's API (not rebuilt): XML attributes.
package com.intellij.psi.xml;

import com.intellij.psi.PsiNamedElement;

public interface XmlAttribute extends PsiNamedElement {
  @Override
  String getName();

  String getValue();
}
