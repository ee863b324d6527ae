/*
 * Lexes Chameleon templates with the base flex lexer, merging adjacent runs of template text or
 * whitespace into single tokens.
 */
package com.intellij.python.pyramid.templates.lexer;

import com.intellij.lexer.FlexAdapter;
import com.intellij.lexer.MergingLexerAdapter;
import com.intellij.psi.tree.TokenSet;

public class ChameleonFlexLexer extends MergingLexerAdapter {
  public static final TokenSet TOKENS_TO_MERGE = TokenSet.create(ChameleonTokenTypes.TEMPLATE_CHARACTERS, ChameleonTokenTypes.WHITESPACE);

  public ChameleonFlexLexer() {
    super(new FlexAdapter(new _ChameleonFlexLexer(null)), TOKENS_TO_MERGE);
  }
}
