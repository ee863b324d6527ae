// Stand-in for the Python plug-in (host, not rebuilt): named parameters (name, '*'/'**', annotation, default).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.stubs.PyNamedParameterStub;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyNamedParameterImpl extends PyBaseElementImpl<PyNamedParameterStub> implements PyNamedParameter {
  public PyNamedParameterImpl(@NotNull ASTNode node) { super(node); }
  public PyNamedParameterImpl(@NotNull PyNamedParameterStub stub, @NotNull IStubElementType nodeType) { super(stub, nodeType); }

  public @Nullable ASTNode getNameIdentifierNode() { return PyNamedElementUtil.identifier(getNode()); }
  @Override public String getName() { ASTNode n = getNameIdentifierNode(); return n == null ? null : n.getText(); }
  @Override public PsiElement getNameIdentifier() { ASTNode n = getNameIdentifierNode(); return n == null ? null : n.getPsi(); }
  /**
   * This stub always throws, unlike the Python plug-in, which renames the parameter in the tree.
   */
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("read-only"); }
  @Override public boolean isPositionalContainer() { return getNode().findChildByType(PyTokenTypes.MULT) != null; }
  @Override public boolean isKeywordContainer() { return getNode().findChildByType(PyTokenTypes.EXP) != null; }
  @Override public PyExpression getDefaultValue() { return findChildByClass(PyExpression.class); }
  @Override public PyAnnotation getAnnotation() { return findChildByClass(PyAnnotation.class); }

  /** The first parameter of a method is self (the host also checks decorators; the stand-in doesn't). */
  @Override public boolean isSelf() {
    PsiElement list = getParent();
    if (!(list instanceof PyParameterList parameters)) return false;
    PyFunction function = getContainingFunction(parameters);
    PyParameter[] all = parameters.getParameters();
    return function != null && function.getContainingClass() != null && all.length > 0 && all[0] == this;
  }

  protected @Nullable PyFunction getContainingFunction(@NotNull PyParameterList parameterList) {
    PsiElement parent = parameterList.getParent();
    return parent instanceof PyFunction f ? f : null;
  }

  /**
   * Always null in this stub, unlike the Python plug-in, which infers the parameter's type from
   * annotations, defaults and the containing class.
   */
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) { return null; }
}
