/*
 * Hides error markers from the template's data-language parse when they sit next to SUBSTITUTION
 * or SUBSTITUTION_EXPR tokens. This applies only in files whose view provider is
 * ChameleonFileViewProvider.
 */
package com.intellij.python.pyramid.templates.highlighting;

import com.intellij.codeInsight.highlighting.TemplateLanguageErrorFilter;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.python.pyramid.templates.file.ChameleonFileViewProvider;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;

public final class ChameleonErrorFilter extends TemplateLanguageErrorFilter {
  public ChameleonErrorFilter() {
    super(TokenSet.create(new IElementType[]{ChameleonTokenTypes.SUBSTITUTION, ChameleonTokenTypes.SUBSTITUTION_EXPR}), ChameleonFileViewProvider.class);
  }
}
