/*
 * Extends the Python expression parser with Cython-only forms: '&' address-of, '<type>' casts,
 * 'sizeof(type)', 'new expr', and a comprehension range that can be 'from expr [by expr]' as well
 * as 'in expr'. parseUnaryExpression checks the current token and sends each of these prefixes to
 * its own private method. Casts and address-of parse their operand by calling parseUnaryExpression
 * again, so these prefixes nest. The type part of casts and sizeof is handed to the declaration
 * parser held by the shared CythonParsingContext, and any other token falls through to the Python
 * grammar.
 */
package com.intellij.python.pro.cython.parser;

import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.parsing.ExpressionParsing;

import org.jetbrains.annotations.NonNls;

public class CythonExpressionParsing extends ExpressionParsing {
  @NonNls protected static final String TOK_SIZEOF = "sizeof";
  @NonNls protected static final String TOK_NEW = "new";
  @NonNls protected static final String TOK_IN = "in";
  @NonNls protected static final String TOK_FROM = "from";

  public CythonExpressionParsing(CythonParsingContext context) {
    super(context);
  }

  @Override
  public CythonParsingContext getParsingContext() {
    // The constructor accepts only a CythonParsingContext, and this cast relies on that.
    return (CythonParsingContext) myContext;
  }

  @Override
  protected IElementType getReferenceType() {
    return CythonElementTypes.REFERENCE_EXPRESSION;
  }

  @Override
  protected boolean parseUnaryExpression(boolean isTargetExpression) {
    // These Cython prefixes are tried before any Python unary form.
    if (atToken(PyTokenTypes.AND)) {
      parseAmpersandExpression(isTargetExpression);
      return true;
    }
    else if (atToken(PyTokenTypes.LT)) {
      parseTypeCast(isTargetExpression);
      return true;
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, TOK_SIZEOF)) {
      parseSizeOfExpression();
      return true;
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, TOK_NEW) && parseNewExpression()) {
      return true;
    }
    return super.parseUnaryExpression(isTargetExpression);
  }

  @Override
  protected void parseComprehensionRange(boolean generatorExpression) {
    // 'in expr' as in Python, plus Cython's 'from expr (by expr)'
    if (atToken(PyTokenTypes.IN_KEYWORD)) {
      nextToken();

      // Generator expressions read only an or-test here, while other comprehensions read a tuple
      // expression. In both cases a missing expression is reported and parsing carries on.
      boolean result;
      if (generatorExpression) {
        result = parseORTestExpression(false, false);
      }
      else {
        result = parseTupleExpression(false, false, true, false);
      }
      if (!result) {
        myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
      }
    } else if (atToken(PyTokenTypes.FROM_KEYWORD)) {
      // The 'from' form does not check that the expression parsed, and the 'by' step is optional,
      // so 'from a' and 'from a by 2' are both accepted.
      nextToken();
      parseExpression();
      if (atToken(CythonTokenTypes.BY_KEYWORD)) {
        nextToken();
        parseExpression();
      }
    } else {
      // If neither keyword is present, one error names both alternatives and no token is consumed.
      myBuilder.error(PyParsingBundle.message("PARSE.expected.symbols", TOK_IN, TOK_FROM));
    }
  }

  /**
   * The marker is set before 'sizeof', so the node spans from the keyword to ')'. checkMatches
   * reports a missing parenthesis and parsing continues, so the node is still closed.
   */
  private void parseSizeOfExpression() {
    final CythonDeclParsing parser = getParsingContext().getDeclParser();
    final SyntaxTreeBuilder.Marker marker = myBuilder.mark();
    nextToken();
    checkMatches(PyTokenTypes.LPAR, PyParsingBundle.message("PARSE.expected.lpar"));
    parser.parseBaseTypeDecl(false);
    parser.parseNameDecl(true, false, false);
    checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
    marker.done(CythonElementTypes.SIZEOF_EXPRESSION);
  }

  /**
   * On success the NEW_EXPRESSION node covers 'new' and its expression. If no expression follows,
   * the lexer is rolled back to 'new' and false tells the caller to try the Python forms.
   */
  private boolean parseNewExpression() {
    final SyntaxTreeBuilder.Marker marker = myBuilder.mark();
    nextToken();
    if (parseExpressionOptional()) {
      marker.done(CythonElementTypes.NEW_EXPRESSION);
      return true;
    }
    else {
      marker.rollbackTo();
      return false;
    }
  }

  /**
   * Parses '<type>operand' or '<type?>operand'. The '?' is optional and is consumed just before
   * '>'. Because the operand is another unary expression, '<int><long>x' gives one cast nested
   * inside another.
   */
  private void parseTypeCast(boolean isTargetExpression) {
    assertCurrentToken(PyTokenTypes.LT);
    final SyntaxTreeBuilder builder = myContext.getBuilder();
    final SyntaxTreeBuilder.Marker marker = builder.mark();
    nextToken();
    final CythonDeclParsing declParser = getParsingContext().getDeclParser();
    declParser.parseBaseTypeDecl(false);
    declParser.parseNameDecl(true, false, false);
    if (atToken(CythonTokenTypes.QUESTION)) {
      nextToken();
    }
    checkMatches(PyTokenTypes.GT, PyParsingBundle.message("PARSE.gt.expected"));
    parseUnaryExpression(isTargetExpression);
    marker.done(CythonElementTypes.TYPECAST_EXPRESSION);
  }

  /**
   * The ADDRESS_EXPRESSION node wraps '&' and one unary operand, so '&&x' gives two nested nodes.
   */
  private void parseAmpersandExpression(boolean isTargetExpression) {
    assertCurrentToken(PyTokenTypes.AND);
    final SyntaxTreeBuilder builder = myContext.getBuilder();
    final SyntaxTreeBuilder.Marker marker = builder.mark();
    nextToken();
    parseUnaryExpression(isTargetExpression);
    marker.done(CythonElementTypes.ADDRESS_EXPRESSION);
  }
}
