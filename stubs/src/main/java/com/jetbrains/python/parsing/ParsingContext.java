// Stand-in for the Python plug-in (host, not rebuilt): the state of one parse (builder, language level, sub-parsers, scope stack).
package com.jetbrains.python.parsing;

import com.intellij.lang.SyntaxTreeBuilder;
import com.jetbrains.python.psi.LanguageLevel;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayDeque;
import java.util.Deque;

public class ParsingContext {
  private final SyntaxTreeBuilder myBuilder;
  private final LanguageLevel myLanguageLevel;
  private final Deque<ParsingScope> myScopes = new ArrayDeque<>();
  private final StatementParsing myStatementParser;
  private final ExpressionParsing myExpressionParser;
  private final FunctionParsing myFunctionParser;

  public ParsingContext(SyntaxTreeBuilder builder, LanguageLevel languageLevel) {
    myBuilder = builder;
    myLanguageLevel = languageLevel;
    myStatementParser = new StatementParsing(this);
    myExpressionParser = new ExpressionParsing(this);
    myFunctionParser = new FunctionParsing(this);
  }

  public SyntaxTreeBuilder getBuilder() { return myBuilder; }
  public LanguageLevel getLanguageLevel() { return myLanguageLevel; }
  public StatementParsing getStatementParser() { return myStatementParser; }
  public ExpressionParsing getExpressionParser() { return myExpressionParser; }
  public FunctionParsing getFunctionParser() { return myFunctionParser; }

  public @NotNull ParsingScope getScope() {
    if (myScopes.isEmpty()) myScopes.push(emptyParsingScope());
    return myScopes.peek();
  }

  public void pushScope(@NotNull ParsingScope scope) { getScope(); myScopes.push(scope); }
  public @NotNull ParsingScope popScope() { return myScopes.pop(); }
  public ParsingScope emptyParsingScope() { return new ParsingScope(); }
}
