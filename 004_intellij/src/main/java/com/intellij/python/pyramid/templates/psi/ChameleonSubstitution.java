/*
 * PSI wrapper for a Chameleon substitution node that adds only a debug string naming its element
 * type.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class ChameleonSubstitution extends ChameleonPsiElement {
  public ChameleonSubstitution(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonSubstitution:" + getNode().getElementType().toString();
  }
}
