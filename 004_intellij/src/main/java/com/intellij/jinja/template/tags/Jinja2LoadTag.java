/*
 * Reports the names a loading tag binds and the string literal of the template it loads. Declaring
 * those names to other code comes from the shared base class.
 */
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

  /** The names the tag binds or loads ({% load i18n static %}: the libraries). */
  public ASTNode[] getLibraryMembers() {
    java.util.List<ASTNode> names = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiElement child : getChildren()) {
      // Only direct named-expression children that have a name node count, in source order. The
      // result is an empty array when there are none.
      if (child instanceof com.intellij.jinja.psi.Jinja2NamedExpressionImpl named && named.getNameNode() != null) names.add(named.getNameNode());
    }
    return names.toArray(ASTNode.EMPTY_ARRAY);
  }

  /** The template loaded, or null. */
  public Jinja2StringLiteral getFileReferenceLiteral() {
    // This is the first string literal among the direct children only; nested literals are not
    // found.
    return PsiTreeUtil.getChildOfType(this, Jinja2StringLiteral.class);
  }
}
