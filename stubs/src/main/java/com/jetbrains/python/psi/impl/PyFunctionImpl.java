// Stand-in for the Python plug-in (host, not rebuilt): functions (name, parameters, body, decorators).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.stubs.PyFunctionStub;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyFunctionImpl extends PyBaseElementImpl<PyFunctionStub> implements PyFunction, com.jetbrains.python.codeInsight.controlflow.ScopeOwner {
  public PyFunctionImpl(@NotNull ASTNode node) { super(node); }
  public PyFunctionImpl(@NotNull PyFunctionStub stub, @NotNull IStubElementType nodeType) { super(stub, nodeType); }

  public @Nullable ASTNode getNameNode() { return PyNamedElementUtil.identifier(getNode()); }
  @Override public String getName() { ASTNode n = getNameNode(); return n == null ? null : n.getText(); }
  @Override public PsiElement getNameIdentifier() { ASTNode n = getNameNode(); return n == null ? null : n.getPsi(); }
  /**
   * This stub always throws, unlike the Python plug-in, which renames the function in the tree.
   */
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("read-only"); }
  @Override public int getTextOffset() { ASTNode n = getNameNode(); return n != null ? n.getStartOffset() : super.getTextOffset(); }
  @Override public @NotNull PyParameterList getParameterList() { return findChildByClass(PyParameterList.class); }
  @Override public PyStatementList getStatementList() { return findChildByClass(PyStatementList.class); }
  @Override public PyDecoratorList getDecoratorList() { return findChildByClass(PyDecoratorList.class); }
  @Override public PyClass getContainingClass() { PsiElement p = getParent(); return p instanceof PyStatementList && p.getParent() instanceof PyClass c ? c : null; }
  /**
   * Always null in this stub, unlike the Python plug-in, which finds the property a getter, setter
   * or deleter method belongs to.
   */
  @Override public Property getProperty() { return null; }
  /**
   * Always false in this stub, unlike the Python plug-in, which reports true for functions
   * declared with async.
   */
  @Override public boolean isAsync() { return false; }
  @Override public PyFunction asMethod() { return getContainingClass() != null ? this : null; }
  @Override public String getQualifiedName() { PyClass c = getContainingClass(); return c != null ? c.getQualifiedName() + "." + getName() : getName(); }
  public @Nullable PyAnnotation getAnnotation() { return getStubOrPsiChild(com.jetbrains.python.PyStubElementTypes.ANNOTATION); }
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) { return null; }
  public @Nullable PyType getReturnType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) { return null; }
  public @Nullable PyType getCallType(@NotNull TypeEvalContext context, @NotNull com.jetbrains.python.psi.PyCallSiteExpression callSite) { return context.getReturnType(this); }
  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyFunction(this); }
  @Override public String toString() { return "PyFunction('" + getName() + "')"; }
}
