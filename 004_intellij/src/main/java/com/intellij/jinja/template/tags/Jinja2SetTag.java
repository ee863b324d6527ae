/*
 * A set tag, whose declared names come entirely from the shared base class.
 */
package com.intellij.jinja.template.tags;

import com.intellij.lang.ASTNode;

/**
 * {% set name = value %}: declares its names to the code after it.
 */
public class Jinja2SetTag extends VariableDeclaringTagBase {
  public Jinja2SetTag(ASTNode node) {
    super(node);
  }
}
