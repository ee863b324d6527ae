/*
 * Base PSI wrapper for Chameleon nodes, made navigatable. Its debug string joins a class label
 * with the node's element type, a pattern the subclasses here repeat.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.NavigatablePsiElement;

import org.jetbrains.annotations.NotNull;

public class ChameleonPsiElement extends ASTWrapperPsiElement implements NavigatablePsiElement {
  public ChameleonPsiElement(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonPsiElement:" + getNode().getElementType().toString();
  }
}
