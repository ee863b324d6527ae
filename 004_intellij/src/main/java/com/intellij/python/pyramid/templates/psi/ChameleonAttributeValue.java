/*
 * PSI wrapper for a Chameleon attribute value node that adds only a debug string naming its
 * element type.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class ChameleonAttributeValue extends ChameleonPsiElement {
  public ChameleonAttributeValue(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonAttributeValue:" + getNode().getElementType().toString();
  }
}
