/*
 * The tree element for a qualified member access, adding nothing beyond the shared Jinja2 element
 * behavior.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;

/**
 * A member access: qualifier.name.
 */
public class Jinja2MemberExpressionImpl extends Jinja2ElementImpl {
  public Jinja2MemberExpressionImpl(ASTNode node) {
    super(node);
  }
}
