/*
 * Exposes a tag's name as the element's own text and builds replacement tag-name elements through
 * the project's element generator.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.template.Jinja2TemplateElementGenerator;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

/**
 * The name of a tag.
 */
public class Jinja2TagNameImpl extends Jinja2ElementImpl implements DjangoTagName {
  public Jinja2TagNameImpl(ASTNode node) {
    super(node);
  }

  @Override
  public String getTagName() {
    // The raw source text of this element is the name, with nothing trimmed or normalized.
    return getText();
  }

  /** A tag name element of that name. */
  public PsiElement setName(String name) {
    // The node comes from the generator of this element's project and is wrapped in a new
    // Jinja2TagNameImpl, which is what the call returns.
    return new Jinja2TagNameImpl(Jinja2TemplateElementGenerator.Companion.getInstance(getProject()).createTagName(name));
  }
}
