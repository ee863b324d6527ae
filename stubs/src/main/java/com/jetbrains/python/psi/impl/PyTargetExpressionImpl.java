// Stand-in for the Python plug-in (host, not rebuilt): assignment targets.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyTargetExpressionImpl extends PyExpressionImpl implements PyTargetExpression {
  public PyTargetExpressionImpl(@NotNull ASTNode node) { super(node); }

  @Override public @Nullable ASTNode getNameElement() {
    ASTNode last = null;
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) if (c.getElementType() == com.jetbrains.python.PyTokenTypes.IDENTIFIER) last = c;
    return last;
  }

  @Override public String getName() { ASTNode n = getNameElement(); return n == null ? null : n.getText(); }
  @Override public PsiElement getNameIdentifier() { ASTNode n = getNameElement(); return n == null ? null : n.getPsi(); }
  /**
   * Throws here; in the Python plug-in setName renames the target by replacing its identifier.
   */
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("read-only"); }
  @Override public PyExpression getQualifier() { PsiElement first = getFirstChild(); return first instanceof PyExpression e ? e : null; }
  @Override public PyClass getContainingClass() { return PsiTreeUtil.getParentOfType(this, PyClass.class); }
  /**
   * Only the bare name here; the Python plug-in prefixes it with the qualified name of the
   * containing module and class.
   */
  @Override public String getQualifiedName() { return getName(); }

  @Override public PyExpression findAssignedValue() {
    PsiElement parent = getParent();
    return parent instanceof PyAssignmentStatement a && a.getAssignedValue() != this ? a.getAssignedValue() : null;
  }

  @Override public com.intellij.psi.util.QualifiedName getCalleeName() {
    PyExpression value = findAssignedValue();
    PsiElement callee = value != null && value.getNode().getElementType() == com.jetbrains.python.PyElementTypes.CALL_EXPRESSION ? value.getFirstChild() : null;
    return callee instanceof PyReferenceExpression r ? r.asQualifiedName() : null;
  }

  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyTargetExpression(this); }
}
