// Stand-in for the Python plug-in (host, not rebuilt): the expression parser's members that dialects call or override. It has no Python
// grammar: an expression's tokens become an error element; a dialect's prefix forms get their hook (parseUnaryExpression) at its start.
package com.jetbrains.python.parsing;

import com.intellij.lang.SyntaxTreeBuilder;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;

public class ExpressionParsing extends Parsing {
  public ExpressionParsing(@NotNull ParsingContext context) { super(context); }

  public boolean parseExpressionOptional() { return parseTupleExpression(false, false, false, false); }

  public void parseExpression() { parseExpression(false, false); }

  public void parseExpression(boolean stopOnIn, boolean isTargetExpression) {
    if (!parseTupleExpression(stopOnIn, isTargetExpression, false, false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
  }

  public boolean parseSingleExpression(boolean isTarget) { return parseExpressionTokens(false, false, isTarget); }

  /**
   * oldTest and allowStar are ignored here; the plug-in uses them to pick the old-style test
   * grammar and to allow starred items.
   */
  protected boolean parseTupleExpression(boolean stopOnIn, boolean isTargetExpression, boolean oldTest, boolean allowStar) {
    return parseExpressionTokens(true, stopOnIn, isTargetExpression);
  }

  protected boolean parseORTestExpression(boolean stopOnIn, boolean isTargetExpression) { return parseExpressionTokens(false, stopOnIn, isTargetExpression); }

  /** The dialect's hook at the expression's start, then what is left of the expression; false when nothing was there. */
  private boolean parseExpressionTokens(boolean commas, boolean stopOnIn, boolean isTarget) {
    boolean parsed = !stopOnIn && parseUnaryExpression(isTarget);
    return skipExpression(commas, stopOnIn) || parsed;
  }

  /** No Python operand is recognised here: the rest of the expression (up to a comma) becomes an error element. */
  protected boolean parseUnaryExpression(boolean isTargetExpression) { return skipExpression(false, false); }

  /** One operand's worth of progress: a token, or a bracketed group, as an error element; false at the end of the expression. */
  public boolean parsePrimaryExpression(boolean isTarget) {
    if (myBuilder.eof() || !atPythonToken() || atAnyOfTokens(PyTokenTypes.STATEMENT_BREAK, PyTokenTypes.COMMA, PyTokenTypes.SEMICOLON, PyTokenTypes.COLON)
        || PyTokenTypes.CLOSE_BRACES.contains(myBuilder.getTokenType())) return false;
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    boolean open = PyTokenTypes.OPEN_BRACES.contains(myBuilder.getTokenType());
    nextToken();
    if (open) {
      skipToClosingBracket();
      if (PyTokenTypes.CLOSE_BRACES.contains(myBuilder.getTokenType())) nextToken();
    }
    error.error(HOST_SYNTAX);
    return true;
  }

  /**
   * Skips one expression as an error element and ignores generatorExpression; the plug-in parses
   * the for, in and if clauses of a comprehension.
   */
  protected void parseComprehensionRange(boolean generatorExpression) { skipExpression(false, false); }

  /** An argument list node over the parentheses; the arguments inside are the host's to parse. */
  public void parseArgumentList() {
    // The arguments become one error element, unlike the plug-in, which builds a node for each
    // argument and keyword argument.
    SyntaxTreeBuilder.Marker list = myBuilder.mark();
    nextToken();
    skipToClosingBracket();
    checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
    list.done(PyElementTypes.ARGUMENT_LIST);
  }

  /** The inside of a subscription after '[' (the host's to parse) and the closing ']'. */
  public void parseSubscriptionIndexArgumentList() {
    skipToClosingBracket();
    checkMatches(PyTokenTypes.RBRACKET, PyParsingBundle.message("PARSE.expected.rbracket"));
  }

  /** Adjacent string tokens, as the lexer gives them, under one literal node. */
  public boolean parseStringLiteralExpression() {
    if (!PyTokenTypes.STRING_NODES.contains(myBuilder.getTokenType())) return false;
    SyntaxTreeBuilder.Marker literal = myBuilder.mark();
    while (PyTokenTypes.STRING_NODES.contains(myBuilder.getTokenType())) nextToken();
    literal.done(PyElementTypes.STRING_LITERAL_EXPRESSION);
    return true;
  }
}
