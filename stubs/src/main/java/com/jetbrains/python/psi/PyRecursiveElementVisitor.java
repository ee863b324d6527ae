// Stand-in for the Python plug-in (host, not rebuilt): visitors that walk into every child.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiRecursiveVisitor;

public class PyRecursiveElementVisitor extends PyElementVisitor implements PsiRecursiveVisitor {
  @Override public void visitElement(PsiElement element) { element.acceptChildren(this); }
}
