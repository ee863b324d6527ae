// Stand-in for the host IDE's API (not rebuilt): PSI of an XML/HTML tag (its name and attributes).
package com.intellij.psi.impl.source.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlElementType;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTokenType;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;

public class XmlTagImpl extends ASTWrapperPsiElement implements XmlTag {
  public XmlTagImpl(@NotNull ASTNode node) { super(node); }

  @Override public String getName() {
    ASTNode name = getNode().findChildByType(XmlTokenType.XML_NAME);
    return name == null ? "" : name.getText();
  }

  /**
   * Always throws; the platform's tag renames itself.
   */
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("the stand-in's syntax trees are read-only"); }

  @Override public XmlAttribute getAttribute(String name) {
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) {
      // Ignores case for all tags; the platform does so only for HTML.
      if (c.getElementType() == XmlElementType.XML_ATTRIBUTE && c.getPsi() instanceof XmlAttribute a && a.getName().equalsIgnoreCase(name)) return a;
    }
    return null;
  }

  @Override public String toString() { return "XmlTag:" + getName(); }
}
