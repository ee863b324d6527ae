/*
 * PSI node for a template tag, built with the XML_TAG element type, that exposes the tag's name
 * through PsiNamedElement. getName and getTagName both read the name via
 * Jinja2TemplateUtil.getTagName. setName instead rewrites a child tag-name element found in the
 * subtree.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.Jinja2TemplateUtil;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTagElementImpl extends CompositePsiElement implements PsiNamedElement {
  public DjangoTagElementImpl() {
    super(Jinja2TemplateElementTypes.XML_TAG);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Template-aware visitors get the dedicated tag callback; any other visitor sees only a
    // generic element.
    if (visitor instanceof Jinja2TemplateVisitor) {
      ((Jinja2TemplateVisitor)visitor).visitDjangoTagElement(this);
    }
    else visitor.visitElement(this);
  }

  @Override
  @NonNls
  public String getName() {
    // May return null, since getTagName is nullable.
    return getTagName();
  }

  /**
   * Renaming only rewrites the Jinja2TagNameImpl inside this tag (the name getName reads); with no
   * such element nothing changes and this element is still returned.
   */
  @Override
  public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
    Jinja2TagNameImpl tag = PsiTreeUtil.findChildOfType(this, Jinja2TagNameImpl.class);
    if (tag != null) {
      // The result of tag.setName is put in place of the old child within the tree.
      tag.replace(tag.setName(name));
    }
    return this;
  }

  @Nullable
  public String getTagName() {
    return Jinja2TemplateUtil.getTagName(this);
  }
}
