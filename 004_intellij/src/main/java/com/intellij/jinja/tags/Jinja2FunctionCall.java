/*
 * A call expression in a template whose references come from registered providers and whose callee
 * is the first variable reference found beneath it.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.template.lang.core.templateLanguages.psi.TemplateFunctionCall;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2FunctionCall extends Jinja2ElementImpl implements TemplateFunctionCall {
  public Jinja2FunctionCall(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public PsiReference @NotNull [] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  @Override
  public @Nullable PsiElement getCallee() {
    // findChildOfType searches all descendants, not only direct children, so the first variable
    // reference in tree order is taken; null when there is none.
    return PsiTreeUtil.findChildOfType(this, Jinja2VariableReferenceImpl.class);
  }
}
