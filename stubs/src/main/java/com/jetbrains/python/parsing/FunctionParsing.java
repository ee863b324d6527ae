// Stand-in for the Python plug-in (host, not rebuilt): the function parser's members that dialects call or override. It has no Python
// grammar: a parameter list hands each comma-separated parameter to parseParameter; what only Python syntax gives becomes an error element.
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

  /** A Python function is the host's to parse: its line becomes an error element and the marker is dropped. */
  protected void parseFunctionInnards(@NotNull SyntaxTreeBuilder.Marker functionMarker, boolean async) {
    // The plug-in parses the name, parameters, return annotation and body here, and completes the
    // marker with getFunctionType().
    skipLine();
    functionMarker.drop();
  }

  public void parseReturnTypeAnnotation() { parseReturnTypeAnnotation(false); }

  /** An annotation after '->' is a Python expression: the arrow and the expression become an error element. */
  public void parseReturnTypeAnnotation(boolean isLambda) {
    if (!atToken(PyTokenTypes.RARROW)) return;
    SyntaxTreeBuilder.Marker annotation = myBuilder.mark();
    nextToken();
    skipExpression(false, false);
    annotation.error(HOST_SYNTAX);
  }

  public void parseParameterAnnotation(boolean isLambda) {
    if (isLambda || !atToken(PyTokenTypes.COLON)) return;
    SyntaxTreeBuilder.Marker annotation = myBuilder.mark();
    nextToken();
    skipExpression(false, false);
    annotation.error(HOST_SYNTAX);
  }

  /** The parameter list node over the parentheses, each parameter parsed by parseParameter. */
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

  /** A Python parameter is the host's to parse: its tokens up to the next ',' or the end token become an error element. */
  protected boolean parseParameter(IElementType endToken, boolean isLambda) {
    // The plug-in builds a named parameter node here, with its star prefix, annotation and default
    // value.
    if (atToken(endToken)) return false;
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    int depth = 0;
    boolean any = false;
    while (!myBuilder.eof() && atPythonToken() && !atToken(PyTokenTypes.STATEMENT_BREAK)
           && !(depth == 0 && (atAnyOfTokens(endToken, PyTokenTypes.COMMA) || PyTokenTypes.CLOSE_BRACES.contains(myBuilder.getTokenType())))) {
      if (PyTokenTypes.OPEN_BRACES.contains(myBuilder.getTokenType())) depth++;
      else if (PyTokenTypes.CLOSE_BRACES.contains(myBuilder.getTokenType())) depth--;
      nextToken();
      any = true;
    }
    if (any) error.error(HOST_SYNTAX); else error.drop();
    return any;
  }

  /** A parenthesised parameter group, as an error element. */
  protected void parseParameterSubList() {
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    nextToken();
    skipToClosingBracket();
    if (atToken(PyTokenTypes.RPAR)) nextToken();
    error.error(HOST_SYNTAX);
  }

  /**
   * Unlike the plug-in, no decorator node or call arguments are built; the expression becomes an
   * error element.
   */
  public void parseDecoratorExpression() { skipExpression(false, false); }

  /** What follows Python decorators is the host's to parse: its line becomes an error element and the marker is dropped. */
  protected void parseDeclarationAfterDecorator(SyntaxTreeBuilder.Marker endMarker, boolean async) {
    skipLine();
    endMarker.drop();
  }
}
