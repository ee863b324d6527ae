package com.intellij.jinja.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lang.ASTNode;

/**
 * A node of a template's tree; its name, when it has one, is that of its name token.
 */
public class Jinja2ElementImpl extends ASTWrapperPsiElement {
  public Jinja2ElementImpl(ASTNode node) {
    super(node);
  }

  public String getName() {
    ASTNode id = getNode().findChildByType(DjangoTemplateTokenTypes.ID);
    return id != null ? id.getText() : null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + getNode().getElementType() + ")";
  }
}
