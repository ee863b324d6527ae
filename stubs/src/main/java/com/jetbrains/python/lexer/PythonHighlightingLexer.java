// Stand-in for the Python plug-in (host, not rebuilt): the lexer behind Python highlighting (the Python lexer at a language level).
package com.jetbrains.python.lexer;

import com.jetbrains.python.psi.LanguageLevel;

public class PythonHighlightingLexer extends PythonLexer {
  private final LanguageLevel myLanguageLevel;
  public PythonHighlightingLexer(LanguageLevel languageLevel) { myLanguageLevel = languageLevel; }
  public LanguageLevel getLanguageLevel() { return myLanguageLevel; }
}
