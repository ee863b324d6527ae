// Stand-in for the host IDE's API (not rebuilt): hides the data language's parse errors at template constructs.
package com.intellij.codeInsight.highlighting;

import com.intellij.psi.tree.TokenSet;

/**
 * Hides no errors here: it lacks the IDE's shouldHighlightErrorElement.
 */
public abstract class TemplateLanguageErrorFilter {
  private final TokenSet myTemplateExpressionStartTokens;
  private final Class<?> myTemplateFileViewProviderClass;

  protected TemplateLanguageErrorFilter(TokenSet templateExpressionStartTokens, Class<?> templateFileViewProviderClass) {
    myTemplateExpressionStartTokens = templateExpressionStartTokens;
    myTemplateFileViewProviderClass = templateFileViewProviderClass;
  }

  public TokenSet getTemplateExpressionStartTokens() { return myTemplateExpressionStartTokens; }
  public Class<?> getTemplateFileViewProviderClass() { return myTemplateFileViewProviderClass; }
}
