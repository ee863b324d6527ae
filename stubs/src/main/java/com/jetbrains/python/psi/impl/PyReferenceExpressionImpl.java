// Stand-in for the Python plug-in (host, not rebuilt): reference expressions (an optional qualifier, a dot and a name).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.impl.references.PyReferenceImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PyReferenceExpressionImpl extends PyExpressionImpl implements PyReferenceExpression, PyQualifiedExpression {
  public PyReferenceExpressionImpl(@NotNull ASTNode node) { super(node); }

  @Override public @Nullable PyExpression getQualifier() {
    PsiElement first = getFirstChild();
    return first instanceof PyExpression e ? e : null;
  }

  public @Nullable ASTNode getNameElement() {
    ASTNode last = null;
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) if (c.getElementType() == com.jetbrains.python.PyTokenTypes.IDENTIFIER) last = c;
    return last;
  }

  @Override public @Nullable String getReferencedName() { ASTNode n = getNameElement(); return n == null ? null : n.getText(); }
  @Override public String getName() { return getReferencedName(); }
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("read-only"); }
  @Override public boolean isQualified() { return getQualifier() != null; }

  public @Nullable QualifiedName asQualifiedName() {
    List<String> components = new ArrayList<>();
    PyExpression e = this;
    while (e instanceof PyReferenceExpressionImpl r) {
      if (r.getReferencedName() == null) return null;
      components.add(r.getReferencedName());
      e = r.getQualifier();
    }
    if (e != null) return null;
    Collections.reverse(components);
    return QualifiedName.fromComponents(components);
  }

  @Override public @NotNull PsiPolyVariantReference getReference() { return getReference(PyResolveContext.defaultContext()); }

  /**
   * Always a PyReferenceImpl here, qualified or not; the Python plug-in gives a
   * PyQualifiedReference for a qualified name and an import reference for names inside import
   * statements.
   */
  public @NotNull PsiPolyVariantReference getReference(@NotNull PyResolveContext context) { return new PyReferenceImpl(this, context); }

  /** The first type a registered type provider gives, else the type of what the reference resolves to (no further inference). */
  @Override public @Nullable com.jetbrains.python.psi.types.PyType getType(com.jetbrains.python.psi.types.TypeEvalContext context, com.jetbrains.python.psi.types.TypeEvalContext.Key key) {
    for (com.jetbrains.python.psi.types.PyTypeProvider provider : com.jetbrains.python.psi.types.PyTypeProvider.EP_NAME.getExtensionList()) {
      com.jetbrains.python.psi.types.PyType type = provider.getReferenceExpressionType(this, context);
      if (type != null) return type;
    }
    PsiElement target = getReference(PyResolveContext.defaultContext(context)).resolve();
    return target instanceof com.jetbrains.python.psi.PyTypedElement typed && target != this ? context.getType(typed) : null;
  }

  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyReferenceExpression(this); }
}
