/*
 * Gives the name after a dot its references, which come entirely from the providers registered for
 * this element.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

/**
 * The name after the dot of a member access.
 */
public class Jinja2MemberNameImpl extends Jinja2ElementImpl {
  public Jinja2MemberNameImpl(ASTNode node) {
    super(node);
  }

  @Override
  public PsiReference[] getReferences() {
    // Nothing is resolved here, and an empty array means no provider gave a reference.
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  @Override
  public PsiReference getReference() {
    PsiReference[] references = getReferences();
    // The first provider reference wins; with none, the result is null, so callers must handle an
    // unresolved name.
    return references.length == 0 ? null : references[0];
  }
}
