// Stand-in for the host IDE's API (not rebuilt): visits an XML tree, each tag in turn.
package com.intellij.psi;

import com.intellij.psi.xml.XmlTag;

public abstract class XmlRecursiveElementWalkingVisitor extends PsiElementVisitor {
  @Override
  public void visitElement(PsiElement element) {
    if (element instanceof XmlTag tag) visitXmlTag(tag);
    else element.acceptChildren(this);
  }

  public void visitXmlTag(XmlTag tag) { tag.acceptChildren(this); }
}
