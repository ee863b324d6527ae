// Stand-in for the host IDE's API (not rebuilt): PSI of the text between XML/HTML tags.
package com.intellij.psi.impl.source.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.xml.XmlText;
import org.jetbrains.annotations.NotNull;

public class XmlTextImpl extends ASTWrapperPsiElement implements XmlText {
  public XmlTextImpl(@NotNull ASTNode node) { super(node); }

  @Override public String toString() { return "XmlText"; }
}
