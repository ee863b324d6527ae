// Stand-in for the Python plug-in (host, not rebuilt): the base of Python PSI over syntax tree nodes.
package com.jetbrains.python.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.PythonLanguage;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyElementVisitor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PyElementImpl extends ASTWrapperPsiElement implements PyElement {
  public PyElementImpl(@NotNull ASTNode node) { super(node); }

  protected PyElementImpl() { }

  /** A Python element in a dialect's file (Cython…) speaks the dialect. */
  @Override public @NotNull Language getLanguage() {
    PsiFile file = getContainingFile();
    Language language = file != null && file != this ? file.getLanguage() : null;
    return language != null && language.isKindOf(PythonLanguage.getInstance()) ? language : super.getLanguage();
  }

  @Override public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PyElementVisitor v) acceptPyVisitor(v);
    else super.accept(visitor);
  }

  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyElement(this); }

  @SuppressWarnings("unchecked")
  protected <T extends PsiElement> @NotNull List<T> findChildrenByType(@NotNull IElementType type) {
    List<T> result = new ArrayList<>();
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) if (c.getElementType() == type) result.add((T)c.getPsi());
    return result;
  }

  @SuppressWarnings("unchecked")
  protected <T extends PsiElement> @NotNull List<T> findChildrenByType(@NotNull TokenSet types) {
    List<T> result = new ArrayList<>();
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) if (types.contains(c.getElementType())) result.add((T)c.getPsi());
    return result;
  }

  protected @Nullable PsiElement childToPsi(@NotNull IElementType type) { return findChildByType(type); }

  protected @NotNull PsiElement childToPsiNotNull(@NotNull IElementType type) {
    PsiElement child = findChildByType(type);
    if (child == null) throw new IllegalStateException("no child of type " + type + " in " + this);
    return child;
  }

  @SuppressWarnings("unchecked")
  public <T extends PsiElement> @Nullable T getStubOrPsiChild(@NotNull IElementType type) { return (T)findChildByType(type); }

  public <T extends PsiElement> @Nullable T getStubOrPsiParentOfType(@NotNull Class<T> parentClass) { return PsiTreeUtil.getParentOfType(this, parentClass); }

  @Override public String toString() {
    // Gives the class name without "Impl" plus the node's element type in parentheses; the
    // plug-in's version gives the bare name, as seen in its PSI dumps.
    String name = getClass().getSimpleName();
    return (name.endsWith("Impl") ? name.substring(0, name.length() - 4) : name) + "(" + getNode().getElementType() + ")";
  }
}
