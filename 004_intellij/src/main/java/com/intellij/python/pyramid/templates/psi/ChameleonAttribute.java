/*
 * PSI wrapper for a Chameleon attribute node that exposes its Chameleon child element as its
 * content.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChameleonAttribute extends ChameleonPsiElement {
  public ChameleonAttribute(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonAttribute:" + getNode().getElementType().toString();
  }

  @Nullable
  public ChameleonPsiElement getContent() {
    return findChildByClass(ChameleonPsiElement.class);
  }

}
