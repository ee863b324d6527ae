/*
 * Collects a variable's references from the registered providers and, when a for tag supplies a
 * loop reference for it, adds that one as well.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.tags.Jinja2ForTag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.util.ArrayUtil;

/**
 * A variable used in a template; the loop variable of an enclosing for tag refers to that tag.
 */
public class Jinja2VariableReferenceImpl extends Jinja2ElementImpl {
  public Jinja2VariableReferenceImpl(ASTNode node) {
    super(node);
  }

  @Override
  public PsiReference[] getReferences() {
    PsiReference[] references = ReferenceProvidersRegistry.getReferencesFromProviders(this);
    // A null result means there is no loop reference, and the provider references are then
    // returned unchanged.
    Jinja2ForTag.ForLoopReference loop = Jinja2ForTag.createForLoopReference(this);
    // The loop reference goes last, so getReference picks any provider reference before it.
    return loop == null ? references : ArrayUtil.append(references, loop);
  }

  @Override
  public PsiReference getReference() {
    PsiReference[] references = getReferences();
    // Null only when neither the providers nor the for tag gave a reference.
    return references.length == 0 ? null : references[0];
  }
}
