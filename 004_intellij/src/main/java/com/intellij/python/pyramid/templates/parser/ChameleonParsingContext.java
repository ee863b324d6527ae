/*
 * Supplies Python parsing with Chameleon-specific statement and expression parsers. Both are built
 * once per builder at the default language level and returned by the overridden getters in place
 * of the base ones.
 */
package com.intellij.python.pyramid.templates.parser;

import com.intellij.lang.PsiBuilder;
import com.jetbrains.python.parsing.ExpressionParsing;
import com.jetbrains.python.parsing.ParsingContext;
import com.jetbrains.python.parsing.StatementParsing;
import com.jetbrains.python.psi.LanguageLevel;

public class ChameleonParsingContext extends ParsingContext {

  private final StatementParsing myStatementParser;
  private final ExpressionParsing myExpressionParser;

  public ChameleonParsingContext(PsiBuilder builder) {
    super(builder, LanguageLevel.getDefault());
    // Both parsers take this context, so they are built only after the superclass constructor has
    // run. Being final, they are shared for the context's whole lifetime.
    myStatementParser = new ChameleonStatementParsing(this);
    myExpressionParser = new ChameleonExpressionParsing(this);
  }

  @Override
  public StatementParsing getStatementParser() {
    return myStatementParser;
  }

  @Override
  public ExpressionParsing getExpressionParser() {
    return myExpressionParser;
  }
}
