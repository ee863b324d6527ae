// Stand-in for the Python plug-in (host, not rebuilt): the helpers every Python sub-parser shares; Python syntax itself is left to the host as error elements.
package com.jetbrains.python.parsing;

import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyElementType;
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

  /** The stand-in has no Python grammar: what only the host parses becomes an error element with this message. */
  protected static final String HOST_SYNTAX = "Python syntax is parsed by the host";

  /** Python's tokens, not those of a template or dialect around them. */
  protected boolean atPythonToken() { return myBuilder.getTokenType() instanceof PyElementType; }

  /**
   * At least one token, then the rest of the logical line and its statement break, as one error element; false at the end of the file.
   * An indented block after the line keeps its indent and dedent, and its statements are parsed one by one after the error element.
   */
  protected boolean skipLine() {
    if (myBuilder.eof()) return false;
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    for (boolean first = true; !myBuilder.eof() && !atToken(PyTokenTypes.STATEMENT_BREAK) && (first || atPythonToken()); first = false) nextToken();
    boolean lineEnded = atToken(PyTokenTypes.STATEMENT_BREAK);
    if (lineEnded) nextToken();
    error.error(HOST_SYNTAX);
    if (lineEnded && atToken(PyTokenTypes.INDENT)) {
      nextToken();
      while (!myBuilder.eof() && !atToken(PyTokenTypes.DEDENT)) getStatementParser().parseStatementMakingProgress();
      if (atToken(PyTokenTypes.DEDENT)) nextToken();
    }
    return true;
  }

  /**
   * The tokens of an expression as one error element: Python tokens with their brackets balanced, up to the line's end or, outside brackets,
   * a closing bracket, ':', '=', ';', 'in' (if asked) or ',' (unless commas belong to it); false when there are none.
   */
  protected boolean skipExpression(boolean commas, boolean stopOnIn) {
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    int depth = 0;
    boolean any = false;
    while (!myBuilder.eof() && atPythonToken() && !atAnyOfTokens(PyTokenTypes.STATEMENT_BREAK, PyTokenTypes.INDENT, PyTokenTypes.DEDENT)) {
      IElementType t = myBuilder.getTokenType();
      if (depth == 0 && (PyTokenTypes.CLOSE_BRACES.contains(t) || atAnyOfTokens(PyTokenTypes.COLON, PyTokenTypes.EQ, PyTokenTypes.SEMICOLON)
                         || !commas && t == PyTokenTypes.COMMA || stopOnIn && t == PyTokenTypes.IN_KEYWORD)) break;
      if (PyTokenTypes.OPEN_BRACES.contains(t)) depth++;
      else if (PyTokenTypes.CLOSE_BRACES.contains(t)) depth--;
      nextToken();
      any = true;
    }
    if (any) error.error(HOST_SYNTAX); else error.drop();
    return any;
  }

  /** The inside of brackets up to the closing one that isn't matched (or the line's end), as one error element; false when empty. */
  protected boolean skipToClosingBracket() {
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    int depth = 0;
    boolean any = false;
    while (!myBuilder.eof() && atPythonToken() && !atAnyOfTokens(PyTokenTypes.STATEMENT_BREAK, PyTokenTypes.INDENT, PyTokenTypes.DEDENT)) {
      IElementType t = myBuilder.getTokenType();
      if (PyTokenTypes.CLOSE_BRACES.contains(t) && depth-- == 0) break;
      if (PyTokenTypes.OPEN_BRACES.contains(t)) depth++;
      nextToken();
      any = true;
    }
    if (any) error.error(HOST_SYNTAX); else error.drop();
    return any;
  }
}
