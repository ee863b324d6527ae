/*
 * Recursive visitor that walks a template and then the templates it extends. Each element forwards
 * the visitor to its children. On an extends tag, the last reference in the tag's file literal is
 * resolved, and a file not yet in myVisitedFiles is recorded and then visited in turn, which stops
 * cyclic chains. Subclasses can override done() to stop following parents.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2StringLiteral;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.template.DjangoTemplateLanguage;
import com.intellij.jinja.template.tags.Jinja2IncludeExtendsTag;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveVisitor;
import com.intellij.psi.PsiReference;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class DjangoTemplateHierarchyVisitor extends Jinja2TemplateVisitor implements PsiRecursiveVisitor {
  /**
   * Only files reached through an extends tag are recorded; the starting file is not.
   */
  protected Set<PsiFile> myVisitedFiles = new HashSet<>();

  @Override
  public void visitElement(@NotNull PsiElement element) {
    element.acceptChildren(this);
  }

  @Override
  public void visitFile(@NotNull PsiFile psiFile) {
    // Walks the children of the file returned by getDjangoTemplateFile, not those of the file
    // passed in.
    PsiFile templateFile = DjangoTemplateLanguage.getDjangoTemplateFile(psiFile);
    templateFile.acceptChildren(this);
  }

  @Override
  public void visitIncludeExtendsTag(Jinja2IncludeExtendsTag extendsTag) {
    // Subclass handling of the tag runs before done() is checked and before any parent file is
    // entered.
    super.visitIncludeExtendsTag(extendsTag);
    if(done()) return;

    if (extendsTag.isExtendsTag()) {
      Jinja2StringLiteral literal = extendsTag.getFileReferenceLiteral();
      if (literal == null) return;
      PsiReference[] psiReferences = literal.getReferences();
      if(psiReferences.length > 0) {
        // Only the target of the last reference is followed.
        PsiElement element = psiReferences[psiReferences.length - 1].resolve();
        if (element instanceof PsiFile && !myVisitedFiles.contains(element)) {
          myVisitedFiles.add((PsiFile)element);
          ((PsiFile)element).accept(this);
        }
      }
    }
  }

  /**
   * Returning true stops any further extends tags from being followed.
   */
  protected boolean done() {
    return false;
  }

}
