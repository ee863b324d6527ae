// Stand-in for the Python plug-in (host, not rebuilt): the function parser's skeleton (def, parameters, annotations, decorators) with its overridable hooks.
package com.jetbrains.python.parsing;

import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;

public class FunctionParsing extends Parsing {
  public FunctionParsing(@NotNull ParsingContext context) { super(context); }

  protected IElementType getFunctionType() { return PyElementTypes.FUNCTION_DECLARATION; }

  public void parseFunctionDeclaration(@NotNull SyntaxTreeBuilder.Marker endMarker, boolean async) {
    assertCurrentToken(PyTokenTypes.DEF_KEYWORD);
    parseFunctionInnards(endMarker, async);
  }

  protected void parseFunctionInnards(@NotNull SyntaxTreeBuilder.Marker functionMarker, boolean async) {
    myBuilder.advanceLexer();
    parseIdentifierOrSkip(PyTokenTypes.LPAR);
    parseParameterList();
    parseReturnTypeAnnotation(false);
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
    myContext.pushScope(myContext.getScope().withFunction(async));
    getStatementParser().parseSuite(functionMarker, getFunctionType());
    myContext.popScope();
  }

  public void parseReturnTypeAnnotation() { parseReturnTypeAnnotation(false); }

  public void parseReturnTypeAnnotation(boolean isLambda) {
    if (!atToken(PyTokenTypes.RARROW)) return;
    SyntaxTreeBuilder.Marker annotation = myBuilder.mark();
    nextToken();
    if (!getExpressionParser().parseSingleExpression(false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
    annotation.done(PyElementTypes.ANNOTATION);
  }

  public void parseParameterAnnotation(boolean isLambda) {
    if (isLambda || !atToken(PyTokenTypes.COLON)) return;
    SyntaxTreeBuilder.Marker annotation = myBuilder.mark();
    nextToken();
    if (!getExpressionParser().parseSingleExpression(false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
    annotation.done(PyElementTypes.ANNOTATION);
  }

  public void parseParameterList() {
    SyntaxTreeBuilder.Marker list = myBuilder.mark();
    if (!atToken(PyTokenTypes.LPAR)) {
      myBuilder.error(PyParsingBundle.message("PARSE.expected.lpar"));
      list.done(PyElementTypes.PARAMETER_LIST);
      return;
    }
    nextToken();
    while (!myBuilder.eof() && !atToken(PyTokenTypes.RPAR)) {
      int before = myBuilder.rawTokenIndex();
      if (!parseParameter(PyTokenTypes.RPAR, false) || myBuilder.rawTokenIndex() == before) break;
      if (!atToken(PyTokenTypes.COMMA)) break;
      nextToken();
    }
    checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
    list.done(PyElementTypes.PARAMETER_LIST);
  }

  protected boolean parseParameter(IElementType endToken, boolean isLambda) {
    if (atToken(endToken)) return false;
    if (atToken(PyTokenTypes.LPAR)) { parseParameterSubList(); return true; }
    SyntaxTreeBuilder.Marker parameter = myBuilder.mark();
    if (atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP, PyTokenTypes.DIV)) {
      boolean slash = atToken(PyTokenTypes.DIV);
      nextToken();
      if (slash || !atToken(PyTokenTypes.IDENTIFIER)) { parameter.done(slash ? PyElementTypes.SLASH_PARAMETER : PyElementTypes.SINGLE_STAR_PARAMETER); return true; }
    }
    if (!checkMatches(PyTokenTypes.IDENTIFIER, PyParsingBundle.message("PARSE.expected.identifier"))) {
      parameter.drop();
      return false;
    }
    parseParameterAnnotation(isLambda);
    if (atToken(PyTokenTypes.EQ)) {
      nextToken();
      getExpressionParser().parseSingleExpression(false);
    }
    parameter.done(PyElementTypes.NAMED_PARAMETER);
    return true;
  }

  protected void parseParameterSubList() {
    SyntaxTreeBuilder.Marker tuple = myBuilder.mark();
    nextToken();
    while (!myBuilder.eof() && !atToken(PyTokenTypes.RPAR)) {
      if (!parseParameter(PyTokenTypes.RPAR, false) || !atToken(PyTokenTypes.COMMA)) break;
      nextToken();
    }
    checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
    tuple.done(PyElementTypes.TUPLE_PARAMETER);
  }

  public void parseDecoratedDeclaration() {
    SyntaxTreeBuilder.Marker declaration = myBuilder.mark();
    SyntaxTreeBuilder.Marker decorators = myBuilder.mark();
    while (atToken(PyTokenTypes.AT)) {
      SyntaxTreeBuilder.Marker decorator = myBuilder.mark();
      nextToken();
      parseDecoratorExpression();
      decorator.done(PyElementTypes.DECORATOR_CALL);
      checkMatches(PyTokenTypes.STATEMENT_BREAK, PyParsingBundle.message("PARSE.newline.expected"));
    }
    decorators.done(PyElementTypes.DECORATOR_LIST);
    parseDeclarationAfterDecorator(declaration, false);
  }

  public void parseDecoratorExpression() {
    getStatementParser().parseDottedName();
    if (atToken(PyTokenTypes.LPAR)) getExpressionParser().parseArgumentList();
  }

  protected void parseDeclarationAfterDecorator(SyntaxTreeBuilder.Marker endMarker, boolean async) {
    if (atToken(PyTokenTypes.DEF_KEYWORD)) parseFunctionInnards(endMarker, async);
    else if (atToken(PyTokenTypes.CLASS_KEYWORD)) getStatementParser().parseClassDeclaration(endMarker);
    else {
      myBuilder.error(PyParsingBundle.message("PARSE.expected.@.or.def"));
      endMarker.drop();
    }
  }
}
