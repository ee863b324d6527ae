package com.intellij.jinja.psi;

import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.jinja.template.tags.Jinja2IncludeExtendsTag;
import com.intellij.psi.PsiElementVisitor;

/**
 * Visits template elements; the tag wrappers and the extends/include tags have their own visits.
 */
public abstract class Jinja2TemplateVisitor extends PsiElementVisitor {
  public void visitDjangoTagElement(DjangoTagElementImpl tag) {
    visitElement(tag);
  }

  public void visitIncludeExtendsTag(Jinja2IncludeExtendsTag tag) {
    visitElement(tag);
  }
}
