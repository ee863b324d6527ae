/*
 * Chameleon repeat node that acts as a named-element container. It exposes the Python target
 * expressions among its direct children, so names bound by the repeat can be listed or looked up
 * one by one.
 */
package com.intellij.python.pyramid.templates.psi;

import com.google.common.collect.Lists;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiNamedElement;
import com.jetbrains.python.psi.PyNamedElementContainer;
import com.jetbrains.python.psi.PyTargetExpression;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChameleonRepeat extends ChameleonPsiElement implements PyNamedElementContainer {
  public ChameleonRepeat(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonRepeat:" + getNode().getElementType().toString();
  }

  @Override
  public @NotNull List<PsiNamedElement> getNamedElements() {
    // Targets come in child order, and a node without targets yields an empty list.
    final PyTargetExpression[] targets = findChildrenByClass(PyTargetExpression.class);
    return Lists.<PsiNamedElement>newArrayList(targets);
  }

  public @Nullable PsiNamedElement getNamedElement(@NotNull String name) {
    // Returns the first target whose name equals the argument, so a later duplicate is never
    // returned. A target with a null name never matches, and no match gives null.
    for (PyTargetExpression element : findChildrenByClass(PyTargetExpression.class)) {
      if (name.equals(element.getName())) {
        return element;
      }
    }
    return null;
  }
}
