/*
 * Declares template variables by handing each direct named-expression child of the tag to a
 * processor, and stops as soon as the processor asks.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.VariableDeclaringTag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.types.PyType;

/**
 * A tag that declares the names standing directly in it (loop names, bound names), to code inside and after it.
 */
public abstract class VariableDeclaringTagBase extends Jinja2Tag implements VariableDeclaringTag {
  protected VariableDeclaringTagBase(ASTNode node) {
    super(node);
  }

  @Override
  public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
    for (PsiElement child : getChildren()) {
      // Children go in source order. The processor's first false ends the walk and is passed back,
      // so later names are never reported.
      if (child instanceof Jinja2NamedExpressionImpl name && !processor.processVariableDeclaration(name.getName(), name, this)) return false;
    }
    return true;
  }

  @Override
  public PyType computeVariableType() {
    // No type is worked out here; the method isn't final, so a subclass that knows the type can
    // override it.
    return null;
  }
}
