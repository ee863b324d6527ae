/*
 * PSI wrapper for a Chameleon code block node that adds only a debug string naming its element
 * type.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class ChameleonCodeBlock extends ChameleonPsiElement {
  public ChameleonCodeBlock(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonCodeBlock:" + getNode().getElementType().toString();
  }
}
