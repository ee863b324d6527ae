// Stand-in for the Python plug-in (host, not rebuilt): the helpers every Python sub-parser shares.
package com.jetbrains.python.parsing;

import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;

public class Parsing {
  protected ParsingContext myContext;
  protected SyntaxTreeBuilder myBuilder;

  protected Parsing(@NotNull ParsingContext context) {
    myContext = context;
    myBuilder = context.getBuilder();
  }

  public ParsingContext getParsingContext() { return myContext; }
  public ExpressionParsing getExpressionParser() { return getParsingContext().getExpressionParser(); }
  public StatementParsing getStatementParser() { return getParsingContext().getStatementParser(); }
  public FunctionParsing getFunctionParser() { return getParsingContext().getFunctionParser(); }

  protected boolean checkMatches(IElementType token, String message) {
    if (myBuilder.getTokenType() == token) { myBuilder.advanceLexer(); return true; }
    myBuilder.error(message);
    return false;
  }

  protected boolean parseIdentifierOrSkip(IElementType... validSuccessiveTokens) {
    if (myBuilder.getTokenType() == PyTokenTypes.IDENTIFIER) { myBuilder.advanceLexer(); return true; }
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    if (myBuilder.getTokenType() != null && !atAnyOfTokens(validSuccessiveTokens)) myBuilder.advanceLexer();
    error.error(PyParsingBundle.message("PARSE.expected.identifier"));
    return false;
  }

  protected void assertCurrentToken(IElementType tokenType) { assert myBuilder.getTokenType() == tokenType : myBuilder.getTokenType(); }
  protected boolean atToken(IElementType tokenType) { return myBuilder.getTokenType() == tokenType; }
  protected boolean atToken(IElementType tokenType, @NotNull String tokenText) { return atToken(tokenType) && tokenText.equals(myBuilder.getTokenText()); }

  protected boolean atAnyOfTokens(IElementType... tokenTypes) {
    IElementType current = myBuilder.getTokenType();
    for (IElementType t : tokenTypes) if (current == t) return true;
    return false;
  }

  protected void nextToken() { myBuilder.advanceLexer(); }

  protected static void buildTokenElement(IElementType type, SyntaxTreeBuilder builder) {
    SyntaxTreeBuilder.Marker marker = builder.mark();
    builder.advanceLexer();
    marker.done(type);
  }

  protected IElementType getReferenceType() { return PyElementTypes.REFERENCE_EXPRESSION; }
}
