// Stand-in for the host IDE's API (not rebuilt): PSI of an XML/HTML attribute (its name and unquoted value).
package com.intellij.psi.impl.source.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlElementType;
import com.intellij.psi.xml.XmlTokenType;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;

public class XmlAttributeImpl extends ASTWrapperPsiElement implements XmlAttribute {
  public XmlAttributeImpl(@NotNull ASTNode node) { super(node); }

  @Override public String getName() {
    ASTNode name = getNode().findChildByType(XmlTokenType.XML_NAME);
    return name == null ? "" : name.getText();
  }

  @Override public String getValue() {
    ASTNode value = getNode().findChildByType(XmlElementType.XML_ATTRIBUTE_VALUE);
    if (value == null) return null;
    String text = value.getText();
    return text.length() >= 2 && (text.charAt(0) == '"' || text.charAt(0) == '\'') && text.endsWith(text.substring(0, 1))
           ? text.substring(1, text.length() - 1) : text;
  }

  /**
   * Throws in this stub, whereas IntelliJ's XmlAttributeImpl renames the attribute.
   */
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("the stand-in's syntax trees are read-only"); }

  @Override public String toString() { return "XmlAttribute:" + getName(); }
}
