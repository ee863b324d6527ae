/*
 * Python parser whose only change is to create a CythonParsingContext, so every parsing step uses
 * the Cython parser subclasses.
 */
package com.intellij.python.pro.cython.parser;

import com.intellij.lang.SyntaxTreeBuilder;
import com.jetbrains.python.parsing.ParsingContext;
import com.jetbrains.python.parsing.PyParser;
import com.jetbrains.python.psi.LanguageLevel;

public class CythonParser extends PyParser {
  @Override
  protected ParsingContext createParsingContext(SyntaxTreeBuilder builder, LanguageLevel languageLevel) {
    return new CythonParsingContext(builder, languageLevel);
  }
}
