/*
 * Python reference expression inside Chameleon templates whose resolution is handed to
 * Chameleon-specific reference classes, chosen by whether the expression has a qualifier.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.python.pyramid.templates.ref.ChameleonExprReference;
import com.intellij.python.pyramid.templates.ref.ChameleonQualifiedReference;
import com.jetbrains.python.psi.impl.PyReferenceExpressionImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;

import org.jetbrains.annotations.NotNull;

public class ChameleonReferenceExpression extends PyReferenceExpressionImpl {
  public ChameleonReferenceExpression(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ChameleonReferenceExpression:" + getNode().getElementType().toString();
  }

  @NotNull
  @Override
  public PsiPolyVariantReference getReference(@NotNull PyResolveContext context) {
    return isQualified() ? new ChameleonQualifiedReference(this, context) : new ChameleonExprReference(this, context);
  }

}
