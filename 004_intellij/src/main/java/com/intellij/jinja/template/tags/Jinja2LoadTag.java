package com.intellij.jinja.template.tags;

import com.intellij.jinja.psi.Jinja2StringLiteral;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;

/**
 * {% import 'file' as name %} or {% from 'file' import name %}: declares the names it binds.
 */
public class Jinja2LoadTag extends VariableDeclaringTagBase {
  public Jinja2LoadTag(ASTNode node) {
    super(node);
  }

  /** The template loaded, or null. */
  public Jinja2StringLiteral getFileReferenceLiteral() {
    return PsiTreeUtil.getChildOfType(this, Jinja2StringLiteral.class);
  }
}
