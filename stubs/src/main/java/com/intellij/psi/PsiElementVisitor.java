// Stand-in for the host IDE's API (not rebuilt): visitors over PSI trees.
package com.intellij.psi;

public abstract class PsiElementVisitor {
  public static final PsiElementVisitor EMPTY_VISITOR = new PsiElementVisitor() { };
  public void visitElement(PsiElement element) { }
  public void visitFile(PsiFile file) { visitElement(file); }
  public void visitPlainTextFile(PsiPlainTextFile file) { visitFile(file); }
}
