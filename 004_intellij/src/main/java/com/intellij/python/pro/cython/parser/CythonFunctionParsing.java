/*
 * Adapts the Python function parser to Cython. A function's name, parameter list and return
 * annotation are wrapped together in one NAME_DECL node. Parameters may carry a C type before the
 * name, may add 'not None' or 'or None', and may use '?' or '*' as a default. After a decorator, a
 * cdef/cpdef statement or a class may follow as well as a def. The type and name parts are
 * delegated to CythonDeclParsing. The function body is parsed inside a function scope that is
 * pushed on the shared context just for the suite and popped right after.
 */
package com.intellij.python.pro.cython.parser;

import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.lang.WhitespacesBinders;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.parsing.FunctionParsing;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CythonFunctionParsing extends FunctionParsing {
  @NonNls protected static final String TOK_NONE = "None";

  public CythonFunctionParsing(CythonParsingContext context) {
    super(context);
  }

  @Override
  public CythonParsingContext getParsingContext() {
    return (CythonParsingContext) myContext;
  }

  @Override
  protected IElementType getFunctionType() {
    return CythonElementTypes.FUNCTION_DECLARATION;
  }

  @Override
  protected IElementType getReferenceType() {
    return CythonElementTypes.REFERENCE_EXPRESSION;
  }

  @Override
  protected void parseFunctionInnards(@NotNull SyntaxTreeBuilder.Marker functionMarker, boolean async) {
    // Assumes the current token is 'def'; parseDeclarationAfterDecorator checks this before
    // calling.
    myBuilder.advanceLexer(); // skip def
    // This NAME_DECL stays open across the name, the parameters and the return annotation, and is
    // closed only after all three.
    SyntaxTreeBuilder.Marker identName = myBuilder.mark();
    parseIdentifierOrSkip(PyTokenTypes.LPAR);
    // param list
    parseParameterList();

    parseReturnTypeAnnotation();

    identName.done(CythonElementTypes.NAME_DECL);
    // suite
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));

    final CythonParsingContext context = getParsingContext();
    // The push and pop must stay paired around parseSuite. If they do not, the function scope
    // would leak into the statements that follow the def.
    context.pushScope(context.getScope().withFunction(async));
    getStatementParser().parseSuite(functionMarker, getFunctionType());
    context.popScope();
  }

  /**
   * Cases are tried in order: a bare '*', then lambdas and '*args'/'**kwargs' through Python, then
   * the end token, which means no parameter. Anything else is a typed parameter such as 'int x not
   * None = 0'.
   */
  @Override
  protected boolean parseParameter(IElementType endToken, boolean isLambda) {
    // a typed parameter: type name [not None | or None] [annotation] [= default | = ? | = *]
    if (parseSingleStarParameter(endToken)) {
      return true;
    }
    else if (isLambda || atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP)) {
      return super.parseParameter(endToken, isLambda);
    }
    else if (atToken(endToken)) {
      return false;
    }
    else {
      final SyntaxTreeBuilder.Marker marker = myBuilder.mark();
      // A parameter that starts with '.' is read as '...' and recorded as ELLIPSIS_DECL.
      if (atToken(PyTokenTypes.DOT)) {
        parseEllipsis();
        marker.done(CythonElementTypes.ELLIPSIS_DECL);
      }
      else {
        final CythonDeclParsing declParser = getParsingContext().getDeclParser();
        declParser.parseBaseTypeDecl(true);
        declParser.parseNameDecl(false, false, false);
        if (atAnyOfTokens(PyTokenTypes.NOT_KEYWORD, PyTokenTypes.OR_KEYWORD)) {
          // not None/or None are allowed
          nextToken();
          // 'None' is accepted both as the keyword token and as a plain identifier with that text.
          // If it is missing, the 'not'/'or' has already been consumed and an error is reported.
          if (atToken(PyTokenTypes.NONE_KEYWORD) || atToken(PyTokenTypes.IDENTIFIER, TOK_NONE)) {
            nextToken();
          }
          else {
            myBuilder.error(PyParsingBundle.message("PARSE.0.expected", TOK_NONE));
          }
        }
        parseParameterAnnotation();
        if (atToken(PyTokenTypes.EQ)) {
          nextToken();
          // A '?' or '*' default is taken as a single token. Any other default is parsed as one
          // expression.
          if (atAnyOfTokens(CythonTokenTypes.QUESTION, PyTokenTypes.MULT)) {
            nextToken();
          }
          else {
            getExpressionParser().parseSingleExpression(false);
          }
        }
        marker.done(CythonElementTypes.NAMED_PARAMETER);
      }
      return true;
    }
  }

  /**
   * Public wrapper that always passes false to the Python implementation;
   * parseReturnTypeAnnotation below does the same.
   */
  public void parseParameterAnnotation() {
    super.parseParameterAnnotation(false);
  }

  @Override
  public void parseReturnTypeAnnotation() {
    super.parseReturnTypeAnnotation(false);
  }

  @Override
  protected void parseDeclarationAfterDecorator(SyntaxTreeBuilder.Marker endMarker, boolean async) {
    // The cdef/cpdef keyword is consumed here, and parseCdefStatement is then responsible for
    // completing endMarker.
    if (atAnyOfTokens(CythonTokenTypes.CDEF_KEYWORD, CythonTokenTypes.CPDEF_KEYWORD)) {
      nextToken();
      getParsingContext().getStatementParser().parseCdefStatement(endMarker);
    }
    else if (atToken(PyTokenTypes.DEF_KEYWORD)) {
      parseFunctionInnards(endMarker, async);
    }
    else if (atToken(PyTokenTypes.CLASS_KEYWORD)) {
      getStatementParser().parseClassDeclaration(endMarker);
    }
    else {
      // Recovery path: no token is consumed. Empty NAME_DECL, PARAMETER_LIST and STATEMENT_LIST
      // nodes are built so the decorated node still has the usual children of a function, and the
      // error is placed inside the name node.
      final SyntaxTreeBuilder.Marker nameDecl = myBuilder.mark();
      myBuilder.error(PyParsingBundle.message("PARSE.expected.@.or.def"));
      final SyntaxTreeBuilder.Marker parameterList = myBuilder.mark();
      parameterList.done(PyElementTypes.PARAMETER_LIST);
      nameDecl.done(CythonElementTypes.NAME_DECL);
      myBuilder.mark().done(PyElementTypes.STATEMENT_LIST);
      endMarker.done(getFunctionType());
    }
  }

  @Override
  protected void parseParameterSubList() {
    assertCurrentToken(PyTokenTypes.LPAR);
    final CythonDeclParsing declParser = getParsingContext().getDeclParser();
    final SyntaxTreeBuilder.Marker marker = myBuilder.mark();
    declParser.parseBaseTypeDecl(true);
    declParser.parseNameDecl(false, false, false);
    marker.done(CythonElementTypes.NAMED_PARAMETER);
  }

  /**
   * Reads the decorator name. If no '(' follows, an empty ARGUMENT_LIST is still added, so every
   * decorator gets one. Its greedy left binder decides how preceding whitespace is grouped with
   * the empty node.
   */
  public void parseDecoratorExpression() {
    getStatementParser().parseDottedName();
    if (myBuilder.getTokenType() == PyTokenTypes.LPAR) {
      // we're looking at a call
      getExpressionParser().parseArgumentList();
    }
    else {
      // empty (non-called) decorator
      final SyntaxTreeBuilder.Marker argListMarker = myBuilder.mark();
      argListMarker.setCustomEdgeTokenBinders(WhitespacesBinders.GREEDY_LEFT_BINDER, null);
      argListMarker.done(PyElementTypes.ARGUMENT_LIST);
    }
  }

  /**
   * A '*' counts as a bare star only when a comma or the end token follows, as in '(a, *, b)'. For
   * '*args' the lexer is rolled back and the Python parser handles it.
   */
  private boolean parseSingleStarParameter(IElementType endToken) {
    final SyntaxTreeBuilder.Marker marker = myBuilder.mark();
    if (atToken(PyTokenTypes.MULT)) {
      nextToken();
      if (atAnyOfTokens(endToken, PyTokenTypes.COMMA)) {
        marker.done(PyElementTypes.SINGLE_STAR_PARAMETER);
        return true;
      }
    }
    marker.rollbackTo();
    return false;
  }

  /**
   * Expects three dots. The '&&' stops at the first missing dot, so '..' gives one error and
   * consumes two tokens.
   */
  private void parseEllipsis() {
    final String msg = PyParsingBundle.message("PARSE.expected.ellipsis");
    if (checkMatches(PyTokenTypes.DOT, msg) &&
        checkMatches(PyTokenTypes.DOT, msg)) {
      checkMatches(PyTokenTypes.DOT, msg);
    }
  }
}
