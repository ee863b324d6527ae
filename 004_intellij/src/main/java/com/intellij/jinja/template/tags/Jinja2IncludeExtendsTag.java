/*
 * Tells extends from include by the tag's name, finds the string literal naming the target
 * template, and routes template visitors to their own callback.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.psi.Jinja2StringLiteral;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

/**
 * {% extends 'base.html' %} or {% include 'part.html' %}.
 */
public class Jinja2IncludeExtendsTag extends Jinja2Tag {
  public Jinja2IncludeExtendsTag(ASTNode node) {
    super(node);
  }

  public boolean isExtendsTag() {
    // The match is exact and case-sensitive, and a null tag name gives false.
    return "extends".equals(getTagName());
  }

  /** The template named (a string), or null. */
  public Jinja2StringLiteral getFileReferenceLiteral() {
    // Only direct children are searched, so a target not written as a plain string literal
    // directly in the tag gives null.
    return PsiTreeUtil.getChildOfType(this, Jinja2StringLiteral.class);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    // Any other visitor sees the tag as a plain element.
    if (visitor instanceof Jinja2TemplateVisitor templateVisitor) templateVisitor.visitIncludeExtendsTag(this);
    else visitor.visitElement(this);
  }
}
