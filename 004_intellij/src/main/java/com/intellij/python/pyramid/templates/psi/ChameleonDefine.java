/*
 * PSI wrapper for a Chameleon define node that adds only a debug string naming its element type.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class ChameleonDefine extends ChameleonPsiElement {
  public ChameleonDefine(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonDefine:" + getNode().getElementType().toString();
  }
}
