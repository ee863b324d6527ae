/*
 * Highlighting lexer that looks up each token's text in CythonLexer's keyword map and reports the
 * Cython type when there is one; otherwise it reports the Python type.
 */
package com.intellij.python.pro.cython.parser;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.lexer.PythonHighlightingLexer;
import com.jetbrains.python.psi.LanguageLevel;

public class CythonHighlightingLexer extends PythonHighlightingLexer {

  public CythonHighlightingLexer(LanguageLevel languageLevel) {
    super(languageLevel);
  }

  @Override
  public IElementType getTokenType() {

    final IElementType type = CythonLexer.CYTHON_KEYWORDS.get(getTokenText());
    if (type == null) {
      return super.getTokenType();
    }
    else {
      return type;
    }
  }
}
