// Stand-in for the Python template-language plug-in (host, not rebuilt): a function call in a template.
package com.intellij.template.lang.core.templateLanguages.psi;

import com.intellij.psi.PsiElement;

public interface TemplateFunctionCall extends PsiElement {
  PsiElement getCallee();
}
