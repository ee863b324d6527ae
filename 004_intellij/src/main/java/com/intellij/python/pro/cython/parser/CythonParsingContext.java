/*
 * Holds one instance of each Cython sub-parser for a single parse. All of them are built around
 * this same context, so they share its builder and scope stack and reach each other through the
 * getters. Scopes start from emptyParsingScope, which returns a CythonParsingScope, and getScope
 * asserts and casts on that basis.
 */
package com.intellij.python.pro.cython.parser;

import com.intellij.lang.SyntaxTreeBuilder;
import com.jetbrains.python.parsing.ParsingContext;
import com.jetbrains.python.parsing.ParsingScope;
import com.jetbrains.python.psi.LanguageLevel;

import org.jetbrains.annotations.NotNull;

public class CythonParsingContext extends ParsingContext {
  private final CythonStatementParsing myStmtParser;
  private final CythonExpressionParsing myExprParser;
  private final CythonFunctionParsing myFuncParser;
  private final CythonDeclParsing myDeclParser;

  public CythonParsingContext(SyntaxTreeBuilder builder, LanguageLevel languageLevel) {
    super(builder, languageLevel);
    // Each parser receives this context before construction finishes, so a constructor must not
    // call the getters: later fields, such as myDeclParser, are still null at that point.
    myStmtParser = new CythonStatementParsing(this);
    myExprParser = new CythonExpressionParsing(this);
    myFuncParser = new CythonFunctionParsing(this);
    myDeclParser = new CythonDeclParsing(this);
  }

  @NotNull
  @Override
  public CythonParsingScope getScope() {
    final ParsingScope scope = super.getScope();
    assert scope instanceof CythonParsingScope;
    return (CythonParsingScope)scope;
  }

  @Override
  public CythonStatementParsing getStatementParser() {
    return myStmtParser;
  }

  @Override
  public CythonExpressionParsing getExpressionParser() {
    return myExprParser;
  }

  @Override
  public CythonFunctionParsing getFunctionParser() {
    return myFuncParser;
  }

  @Override
  public ParsingScope emptyParsingScope() {
    return new CythonParsingScope();
  }

  public CythonDeclParsing getDeclParser() {
    return myDeclParser;
  }
}
