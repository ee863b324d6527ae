// Stand-in for the Python plug-in (host, not rebuilt): the expression parser's skeleton — operands (names, literals, brackets, calls,
// subscriptions, attributes), prefix operators and binary operators by precedence, with the overridable unary and comprehension hooks.
package com.jetbrains.python.parsing;

import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;

public class ExpressionParsing extends Parsing {
  public ExpressionParsing(@NotNull ParsingContext context) { super(context); }

  public boolean parseExpressionOptional() { return parseTupleExpression(false, false, false, false); }

  public void parseExpression() {
    if (!parseExpressionOptional()) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
  }

  public void parseExpression(boolean stopOnIn, boolean isTargetExpression) {
    if (!parseTupleExpression(stopOnIn, isTargetExpression, false, false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
  }

  public boolean parseSingleExpression(boolean isTarget) { return parseTestExpression(false, isTarget); }

  protected boolean parseTupleExpression(boolean stopOnIn, boolean isTargetExpression, boolean oldTest, boolean allowStar) {
    SyntaxTreeBuilder.Marker tuple = myBuilder.mark();
    if (!parseTestExpression(stopOnIn, isTargetExpression)) { tuple.drop(); return false; }
    if (!atToken(PyTokenTypes.COMMA)) { tuple.drop(); return true; }
    while (atToken(PyTokenTypes.COMMA)) {
      nextToken();
      if (!parseTestExpression(stopOnIn, isTargetExpression)) break;
    }
    tuple.done(PyElementTypes.TUPLE_EXPRESSION);
    return true;
  }

  private boolean parseTestExpression(boolean stopOnIn, boolean isTarget) {
    SyntaxTreeBuilder.Marker conditional = myBuilder.mark();
    if (!parseORTestExpression(stopOnIn, isTarget)) { conditional.drop(); return false; }
    if (!isTarget && atToken(PyTokenTypes.IF_KEYWORD)) {
      nextToken();
      parseORTestExpression(stopOnIn, false);
      if (checkMatches(PyTokenTypes.ELSE_KEYWORD, PyParsingBundle.message("PARSE.0.expected", "else"))) parseTestExpression(stopOnIn, false);
      conditional.done(PyElementTypes.CONDITIONAL_EXPRESSION);
    }
    else conditional.drop();
    return true;
  }

  protected boolean parseORTestExpression(boolean stopOnIn, boolean isTargetExpression) { return parseBinary(1, stopOnIn, isTargetExpression); }

  /** Binary operators by precedence climbing: or, and, comparisons, |, ^, &, shifts, additive, multiplicative, ** (right-associative). */
  private boolean parseBinary(int minPrecedence, boolean stopOnIn, boolean isTarget) {
    SyntaxTreeBuilder.Marker expression = myBuilder.mark();
    if (!parseNotExpression(isTarget)) { expression.drop(); return false; }
    while (true) {
      int precedence = precedence();
      if (precedence < minPrecedence || stopOnIn && atToken(PyTokenTypes.IN_KEYWORD)) break;
      boolean rightAssociative = atToken(PyTokenTypes.EXP);
      if (atToken(PyTokenTypes.NOT_KEYWORD) || atToken(PyTokenTypes.IS_KEYWORD) && myBuilder.lookAhead(1) == PyTokenTypes.NOT_KEYWORD) nextToken();
      nextToken();
      if (!parseBinary(rightAssociative ? precedence : precedence + 1, false, false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
      expression.done(PyElementTypes.BINARY_EXPRESSION);
      expression = expression.precede();
    }
    expression.drop();
    return true;
  }

  private int precedence() {
    IElementType t = myBuilder.getTokenType();
    if (t == PyTokenTypes.OR_KEYWORD) return 1;
    if (t == PyTokenTypes.AND_KEYWORD) return 2;
    if (t == PyTokenTypes.NOT_KEYWORD) return myBuilder.lookAhead(1) == PyTokenTypes.IN_KEYWORD ? 4 : -1;
    if (PyTokenTypes.COMPARISON_OPERATIONS.contains(t)) return 4;
    if (t == PyTokenTypes.OR) return 5;
    if (t == PyTokenTypes.XOR) return 6;
    if (t == PyTokenTypes.AND) return 7;
    if (PyTokenTypes.SHIFT_OPERATIONS.contains(t)) return 8;
    if (PyTokenTypes.ADDITIVE_OPERATIONS.contains(t)) return 9;
    if (PyTokenTypes.MULTIPLICATIVE_OPERATIONS.contains(t)) return 10;
    if (t == PyTokenTypes.EXP) return 11;
    return -1;
  }

  private boolean parseNotExpression(boolean isTarget) {
    if (!atToken(PyTokenTypes.NOT_KEYWORD)) return parseUnaryExpression(isTarget);
    SyntaxTreeBuilder.Marker expression = myBuilder.mark();
    nextToken();
    if (!parseBinary(4, false, false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
    expression.done(PyElementTypes.PREFIX_EXPRESSION);
    return true;
  }

  protected boolean parseUnaryExpression(boolean isTargetExpression) {
    if (PyTokenTypes.UNARY_OPERATIONS.contains(myBuilder.getTokenType()) || atToken(PyTokenTypes.AWAIT_KEYWORD)
        || atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP)) {
      SyntaxTreeBuilder.Marker expression = myBuilder.mark();
      boolean star = atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP);
      nextToken();
      if (!parseUnaryExpression(isTargetExpression)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
      expression.done(star ? PyElementTypes.STAR_EXPRESSION : PyElementTypes.PREFIX_EXPRESSION);
      return true;
    }
    return parsePrimaryExpression(isTargetExpression);
  }

  public boolean parsePrimaryExpression(boolean isTarget) {
    SyntaxTreeBuilder.Marker expression = myBuilder.mark();
    IElementType t = myBuilder.getTokenType();
    if (t == PyTokenTypes.IDENTIFIER) {
      nextToken();
      expression.done(isTarget && !atAnyOfTokens(PyTokenTypes.DOT, PyTokenTypes.LPAR, PyTokenTypes.LBRACKET) ? PyElementTypes.TARGET_EXPRESSION : getReferenceType());
    }
    else if (PyTokenTypes.NUMERIC_LITERALS.contains(t)) { nextToken(); expression.done(PyElementTypes.NUMERIC_LITERAL_EXPRESSION); }
    else if (PyTokenTypes.STRING_NODES.contains(t)) {
      while (PyTokenTypes.STRING_NODES.contains(myBuilder.getTokenType())) nextToken();
      expression.done(PyElementTypes.STRING_LITERAL_EXPRESSION);
    }
    else if (t == PyTokenTypes.NONE_KEYWORD) { nextToken(); expression.done(PyElementTypes.NONE_LITERAL_EXPRESSION); }
    else if (t == PyTokenTypes.TRUE_KEYWORD || t == PyTokenTypes.FALSE_KEYWORD) { nextToken(); expression.done(PyElementTypes.BOOL_LITERAL_EXPRESSION); }
    else if (t == PyTokenTypes.LPAR) parseBracketed(expression, PyTokenTypes.RPAR, PyElementTypes.PARENTHESIZED_EXPRESSION, PyElementTypes.GENERATOR_EXPRESSION, isTarget);
    else if (t == PyTokenTypes.LBRACKET) parseBracketed(expression, PyTokenTypes.RBRACKET, PyElementTypes.LIST_LITERAL_EXPRESSION, PyElementTypes.LIST_COMP_EXPRESSION, isTarget);
    else if (t == PyTokenTypes.LBRACE) parseBracketed(expression, PyTokenTypes.RBRACE, PyElementTypes.DICT_LITERAL_EXPRESSION, PyElementTypes.DICT_COMP_EXPRESSION, false);
    else if (t == PyTokenTypes.LAMBDA_KEYWORD) {
      nextToken();
      while (!myBuilder.eof() && !atToken(PyTokenTypes.COLON)) nextToken();
      checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
      parseSingleExpression(false);
      expression.done(PyElementTypes.LAMBDA_EXPRESSION);
    }
    else { expression.drop(); return false; }
    parsePostfix(expression, isTarget);
    return true;
  }

  private void parsePostfix(SyntaxTreeBuilder.Marker operand, boolean isTarget) {
    while (atAnyOfTokens(PyTokenTypes.DOT, PyTokenTypes.LPAR, PyTokenTypes.LBRACKET)) {
      SyntaxTreeBuilder.Marker expression = operand.precede();
      operand = expression;
      if (atToken(PyTokenTypes.DOT)) {
        nextToken();
        checkMatches(PyTokenTypes.IDENTIFIER, PyParsingBundle.message("PARSE.expected.identifier"));
        expression.done(isTarget && !atAnyOfTokens(PyTokenTypes.DOT, PyTokenTypes.LPAR, PyTokenTypes.LBRACKET) ? PyElementTypes.TARGET_EXPRESSION : getReferenceType());
      }
      else if (atToken(PyTokenTypes.LPAR)) {
        parseArgumentList();
        expression.done(PyElementTypes.CALL_EXPRESSION);
      }
      else {
        nextToken();
        parseSubscriptionIndexArgumentList();
        expression.done(PyElementTypes.SUBSCRIPTION_EXPRESSION);
      }
    }
  }

  private void parseBracketed(SyntaxTreeBuilder.Marker expression, IElementType close, IElementType type, IElementType comprehension, boolean isTarget) {
    nextToken();
    IElementType result = type;
    if (!atToken(close)) {
      parseItem(isTarget);
      if (atAnyOfTokens(PyTokenTypes.FOR_KEYWORD, PyTokenTypes.ASYNC_KEYWORD)) {
        parseComprehension(close == PyTokenTypes.RPAR);
        result = comprehension;
      }
      else {
        while (atToken(PyTokenTypes.COMMA)) {
          nextToken();
          if (type == PyElementTypes.PARENTHESIZED_EXPRESSION) result = PyElementTypes.TUPLE_EXPRESSION;
          if (atToken(close)) break;
          parseItem(isTarget);
        }
      }
    }
    else if (type == PyElementTypes.PARENTHESIZED_EXPRESSION) result = PyElementTypes.TUPLE_EXPRESSION;
    checkMatches(close, PyParsingBundle.message(close == PyTokenTypes.RPAR ? "PARSE.expected.rpar" : close == PyTokenTypes.RBRACKET ? "PARSE.expected.rbracket" : "PARSE.expected.rbrace"));
    expression.done(result);
  }

  private void parseItem(boolean isTarget) {
    SyntaxTreeBuilder.Marker item = myBuilder.mark();
    if (!parseSingleExpression(isTarget)) {
      myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
      if (!myBuilder.eof() && !PyTokenTypes.CLOSE_BRACES.contains(myBuilder.getTokenType()) && !atToken(PyTokenTypes.STATEMENT_BREAK)) nextToken();
    }
    if (atToken(PyTokenTypes.COLON)) {
      nextToken();
      parseSingleExpression(false);
      item.done(PyElementTypes.KEY_VALUE_EXPRESSION);
    }
    else item.drop();
  }

  private void parseComprehension(boolean generatorExpression) {
    while (atAnyOfTokens(PyTokenTypes.FOR_KEYWORD, PyTokenTypes.ASYNC_KEYWORD)) {
      if (atToken(PyTokenTypes.ASYNC_KEYWORD)) nextToken();
      checkMatches(PyTokenTypes.FOR_KEYWORD, PyParsingBundle.message("PARSE.0.expected", "for"));
      parseExpression(true, true);
      parseComprehensionRange(generatorExpression);
      while (atToken(PyTokenTypes.IF_KEYWORD)) {
        nextToken();
        parseORTestExpression(false, false);
      }
    }
  }

  protected void parseComprehensionRange(boolean generatorExpression) {
    checkMatches(PyTokenTypes.IN_KEYWORD, PyParsingBundle.message("PARSE.0.expected", "in"));
    if (!parseORTestExpression(false, false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
  }

  public void parseArgumentList() {
    SyntaxTreeBuilder.Marker list = myBuilder.mark();
    nextToken();
    while (!myBuilder.eof() && !atToken(PyTokenTypes.RPAR)) {
      if (atToken(PyTokenTypes.IDENTIFIER) && myBuilder.lookAhead(1) == PyTokenTypes.EQ) {
        SyntaxTreeBuilder.Marker keyword = myBuilder.mark();
        nextToken();
        nextToken();
        parseSingleExpression(false);
        keyword.done(PyElementTypes.KEYWORD_ARGUMENT_EXPRESSION);
      }
      else if (!parseSingleExpression(false)) {
        myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
        break;
      }
      else if (atAnyOfTokens(PyTokenTypes.FOR_KEYWORD, PyTokenTypes.ASYNC_KEYWORD)) parseComprehension(true);
      if (!atToken(PyTokenTypes.COMMA)) break;
      nextToken();
    }
    checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
    list.done(PyElementTypes.ARGUMENT_LIST);
  }

  /** The inside of a subscription after '[' (indexes and slices, comma-separated) and the closing ']'. */
  public void parseSubscriptionIndexArgumentList() {
    SyntaxTreeBuilder.Marker tuple = myBuilder.mark();
    int items = 0;
    while (!myBuilder.eof() && !atAnyOfTokens(PyTokenTypes.RBRACKET, PyTokenTypes.STATEMENT_BREAK)) {
      SyntaxTreeBuilder.Marker slice = myBuilder.mark();
      boolean isSlice = false;
      parseSingleExpression(false);
      while (atToken(PyTokenTypes.COLON)) {
        isSlice = true;
        nextToken();
        parseSingleExpression(false);
      }
      if (isSlice) slice.done(PyElementTypes.SLICE_ITEM); else slice.drop();
      items++;
      if (!atToken(PyTokenTypes.COMMA)) break;
      nextToken();
    }
    if (items > 1) tuple.done(PyElementTypes.TUPLE_EXPRESSION); else tuple.drop();
    checkMatches(PyTokenTypes.RBRACKET, PyParsingBundle.message("PARSE.expected.rbracket"));
  }

  public boolean parseStringLiteralExpression() {
    if (!PyTokenTypes.STRING_NODES.contains(myBuilder.getTokenType())) return false;
    SyntaxTreeBuilder.Marker literal = myBuilder.mark();
    while (PyTokenTypes.STRING_NODES.contains(myBuilder.getTokenType())) nextToken();
    literal.done(PyElementTypes.STRING_LITERAL_EXPRESSION);
    return true;
  }
}
