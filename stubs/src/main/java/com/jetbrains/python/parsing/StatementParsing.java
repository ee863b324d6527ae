// Stand-in for the Python plug-in (host, not rebuilt): the statement parser's skeleton — compound statements reach the overridable hooks
// (suites, function/class/decorator/import/for/if parts); a simple statement is an expression, an assignment or a keyword statement.
package com.jetbrains.python.parsing;

import com.intellij.lang.ITokenTypeRemapper;
import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public class StatementParsing extends Parsing implements ITokenTypeRemapper {
  private static final Map<IElementType, IElementType> KEYWORD_STATEMENTS = Map.of(
    PyTokenTypes.RETURN_KEYWORD, PyElementTypes.RETURN_STATEMENT, PyTokenTypes.DEL_KEYWORD, PyElementTypes.DEL_STATEMENT,
    PyTokenTypes.RAISE_KEYWORD, PyElementTypes.RAISE_STATEMENT, PyTokenTypes.GLOBAL_KEYWORD, PyElementTypes.GLOBAL_STATEMENT,
    PyTokenTypes.NONLOCAL_KEYWORD, PyElementTypes.NONLOCAL_STATEMENT, PyTokenTypes.ASSERT_KEYWORD, PyElementTypes.ASSERT_STATEMENT,
    PyTokenTypes.PRINT_KEYWORD, PyElementTypes.PRINT_STATEMENT);

  protected StatementParsing(@NotNull ParsingContext context) { super(context); }

  protected static final class ImportTypes {
    public final IElementType statement, element, starElement;
    public ImportTypes(IElementType statement, IElementType element, IElementType starElement) {
      this.statement = statement; this.element = element; this.starElement = starElement;
    }
  }

  /** One statement; a token no statement starts with becomes an error element, so every call moves on. */
  public void parseStatementMakingProgress() {
    int before = myBuilder.rawTokenIndex();
    parseStatement();
    if (myBuilder.rawTokenIndex() == before && !myBuilder.eof()) {
      SyntaxTreeBuilder.Marker error = myBuilder.mark();
      nextToken();
      error.error(PyParsingBundle.message(atToken(PyTokenTypes.INDENT) ? "PARSE.unexpected.indent" : "PARSE.statement.expected"));
    }
  }

  public void parseStatement() {
    IElementType t = myBuilder.getTokenType();
    if (t == PyTokenTypes.IF_KEYWORD) parseIfStatement(PyTokenTypes.IF_KEYWORD, PyTokenTypes.ELIF_KEYWORD, PyTokenTypes.ELSE_KEYWORD, PyElementTypes.IF_STATEMENT);
    else if (t == PyTokenTypes.FOR_KEYWORD) parseForStatement(myBuilder.mark());
    else if (t == PyTokenTypes.WHILE_KEYWORD) parseCompoundStatement(PyElementTypes.WHILE_STATEMENT);
    else if (t == PyTokenTypes.TRY_KEYWORD) parseCompoundStatement(PyElementTypes.TRY_EXCEPT_STATEMENT);
    else if (t == PyTokenTypes.WITH_KEYWORD) parseCompoundStatement(PyElementTypes.WITH_STATEMENT);
    else if (t == PyTokenTypes.DEF_KEYWORD) getFunctionParser().parseFunctionDeclaration(myBuilder.mark(), false);
    else if (t == PyTokenTypes.AT) getFunctionParser().parseDecoratedDeclaration();
    else if (t == PyTokenTypes.CLASS_KEYWORD) parseClassDeclaration();
    else if (t == PyTokenTypes.INDENT || t == PyTokenTypes.DEDENT || t == PyTokenTypes.INCONSISTENT_DEDENT) {
      SyntaxTreeBuilder.Marker error = myBuilder.mark();
      nextToken();
      error.error(PyParsingBundle.message(t == PyTokenTypes.INDENT ? "PARSE.unexpected.indent" : "PARSE.unindent.does.not.match"));
    }
    else parseSimpleStatement();
  }

  protected void parseSimpleStatement() { parseSimpleStatement(false); }

  protected void parseSimpleStatement(boolean inSuite) {
    IElementType t = myBuilder.getTokenType();
    if (t == PyTokenTypes.PASS_KEYWORD) parseKeywordStatement(myBuilder, PyElementTypes.PASS_STATEMENT);
    else if (t == PyTokenTypes.BREAK_KEYWORD) parseKeywordStatement(myBuilder, PyElementTypes.BREAK_STATEMENT);
    else if (t == PyTokenTypes.CONTINUE_KEYWORD) parseKeywordStatement(myBuilder, PyElementTypes.CONTINUE_STATEMENT);
    else if (t == PyTokenTypes.IMPORT_KEYWORD) parseImportStatement(PyElementTypes.IMPORT_STATEMENT, PyElementTypes.IMPORT_ELEMENT);
    else if (t == PyTokenTypes.FROM_KEYWORD) parseFromImportStatement();
    else if (KEYWORD_STATEMENTS.containsKey(t) && (t != PyTokenTypes.PRINT_KEYWORD || hasPrintStatement())) {
      SyntaxTreeBuilder.Marker statement = myBuilder.mark();
      nextToken();
      if (!atAnyOfTokens(PyTokenTypes.STATEMENT_BREAK, PyTokenTypes.SEMICOLON) && !myBuilder.eof()) getExpressionParser().parseExpression();
      checkEndOfStatement();
      statement.done(KEYWORD_STATEMENTS.get(t));
    }
    else parseExpressionStatement();
  }

  private void parseExpressionStatement() {
    SyntaxTreeBuilder.Marker statement = myBuilder.mark();
    SyntaxTreeBuilder.Marker expression = myBuilder.mark();
    ExpressionParsing parser = getExpressionParser();
    if (!parser.parseExpressionOptional()) {
      expression.drop();
      statement.drop();
      return;
    }
    IElementType type = PyElementTypes.EXPRESSION_STATEMENT;
    if (atToken(PyTokenTypes.EQ) || atToken(PyTokenTypes.COLON)) {
      expression.rollbackTo();
      parser.parseExpression(false, true);
      if (atToken(PyTokenTypes.COLON)) { // annotated target
        SyntaxTreeBuilder.Marker annotation = myBuilder.mark();
        nextToken();
        parser.parseSingleExpression(false);
        annotation.done(PyElementTypes.ANNOTATION);
      }
      while (atToken(PyTokenTypes.EQ)) {
        nextToken();
        if (!parser.parseExpressionOptional()) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
      }
      type = PyElementTypes.ASSIGNMENT_STATEMENT;
    }
    else {
      expression.drop();
      if (PyTokenTypes.AUG_ASSIGN_OPERATIONS.contains(myBuilder.getTokenType())) {
        nextToken();
        parser.parseExpression();
        type = PyElementTypes.AUG_ASSIGNMENT_STATEMENT;
      }
    }
    checkEndOfStatement();
    statement.done(type);
  }

  protected boolean hasPrintStatement() { return false; }

  protected boolean checkEndOfStatement() {
    if (atToken(PyTokenTypes.STATEMENT_BREAK)) { nextToken(); return true; }
    if (atToken(PyTokenTypes.SEMICOLON)) {
      nextToken();
      if (atToken(PyTokenTypes.STATEMENT_BREAK)) nextToken();
      return true;
    }
    if (myBuilder.eof()) return false;
    // the rest of the line is wrapped into the error
    SyntaxTreeBuilder.Marker error = myBuilder.mark();
    while (!myBuilder.eof() && !atAnyOfTokens(PyTokenTypes.STATEMENT_BREAK, PyTokenTypes.DEDENT, PyTokenTypes.INDENT)) nextToken();
    error.error(PyParsingBundle.message("PARSE.end.of.statement.expected"));
    if (atToken(PyTokenTypes.STATEMENT_BREAK)) nextToken();
    return false;
  }

  protected void parseKeywordStatement(@NotNull SyntaxTreeBuilder builder, @NotNull IElementType statementType) {
    SyntaxTreeBuilder.Marker statement = builder.mark();
    builder.advanceLexer();
    checkEndOfStatement();
    statement.done(statementType);
  }

  protected void parseIfStatement(IElementType ifKeyword, IElementType elifKeyword, IElementType elseKeyword, IElementType elementType) {
    SyntaxTreeBuilder.Marker statement = myBuilder.mark();
    SyntaxTreeBuilder.Marker part = myBuilder.mark();
    nextToken();
    parseConditionAndSuite();
    part.done(PyElementTypes.IF_PART_IF);
    while (atToken(elifKeyword)) {
      part = myBuilder.mark();
      nextToken();
      parseConditionAndSuite();
      part.done(PyElementTypes.IF_PART_ELIF);
    }
    parseElsePart(elseKeyword);
    statement.done(elementType);
  }

  private void parseConditionAndSuite() {
    if (!getExpressionParser().parseSingleExpression(false)) myBuilder.error(PyParsingBundle.message("PARSE.expected.expression"));
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
    parseSuite();
  }

  private void parseElsePart(IElementType elseKeyword) {
    if (!atToken(elseKeyword)) return;
    SyntaxTreeBuilder.Marker part = myBuilder.mark();
    nextToken();
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
    parseSuite();
    part.done(PyElementTypes.ELSE_PART);
  }

  private void parseForStatement(SyntaxTreeBuilder.Marker statement) {
    parseForPart();
    parseElsePart(PyTokenTypes.ELSE_KEYWORD);
    statement.done(PyElementTypes.FOR_STATEMENT);
  }

  protected void parseForPart() {
    SyntaxTreeBuilder.Marker part = myBuilder.mark();
    nextToken();
    getExpressionParser().parseExpression(true, true);
    checkMatches(PyTokenTypes.IN_KEYWORD, PyParsingBundle.message("PARSE.0.expected", "in"));
    getExpressionParser().parseExpression();
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
    parseSuite();
    part.done(PyElementTypes.FOR_PART);
  }

  /** while/try/with: the header's expressions, a suite, then the clauses that continue the statement. */
  private void parseCompoundStatement(IElementType type) {
    SyntaxTreeBuilder.Marker statement = myBuilder.mark();
    do {
      nextToken();
      while (!myBuilder.eof() && !atAnyOfTokens(PyTokenTypes.COLON, PyTokenTypes.STATEMENT_BREAK)) {
        if (!getExpressionParser().parseSingleExpression(false)) nextToken();
      }
      checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
      parseSuite();
    }
    while (atAnyOfTokens(PyTokenTypes.EXCEPT_KEYWORD, PyTokenTypes.ELSE_KEYWORD, PyTokenTypes.FINALLY_KEYWORD));
    statement.done(type);
  }

  protected void parseImportStatement(IElementType statementType, IElementType elementType) {
    SyntaxTreeBuilder.Marker statement = myBuilder.mark();
    nextToken();
    do {
      if (atToken(PyTokenTypes.COMMA)) nextToken();
      parseImportElement(elementType);
    }
    while (atToken(PyTokenTypes.COMMA));
    checkEndOfStatement();
    statement.done(statementType);
  }

  private void parseImportElement(IElementType elementType) {
    SyntaxTreeBuilder.Marker element = myBuilder.mark();
    parseDottedName();
    if (atToken(PyTokenTypes.AS_KEYWORD)) {
      nextToken();
      SyntaxTreeBuilder.Marker target = myBuilder.mark();
      if (checkMatches(PyTokenTypes.IDENTIFIER, PyParsingBundle.message("PARSE.expected.identifier"))) target.done(PyElementTypes.TARGET_EXPRESSION);
      else target.drop();
    }
    element.done(elementType);
  }

  protected void parseFromImportStatement() {
    SyntaxTreeBuilder.Marker statement = myBuilder.mark();
    nextToken();
    while (atToken(PyTokenTypes.DOT)) nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) parseDottedName();
    ImportTypes types = checkFromImportKeyword();
    if (atToken(PyTokenTypes.MULT)) buildTokenElement(types.starElement, myBuilder);
    else {
      boolean parens = atToken(PyTokenTypes.LPAR);
      if (parens) nextToken();
      do {
        if (atToken(PyTokenTypes.COMMA)) nextToken();
        if (parens && atToken(PyTokenTypes.RPAR)) break;
        parseImportElement(types.element);
      }
      while (atToken(PyTokenTypes.COMMA));
      if (parens) checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
    }
    checkEndOfStatement();
    statement.done(types.statement);
  }

  protected ImportTypes checkFromImportKeyword() {
    checkMatches(PyTokenTypes.IMPORT_KEYWORD, PyParsingBundle.message("PARSE.import.expected"));
    return new ImportTypes(PyElementTypes.FROM_IMPORT_STATEMENT, PyElementTypes.IMPORT_ELEMENT, PyElementTypes.STAR_IMPORT_ELEMENT);
  }

  /** A dotted name as nested references (the innermost is the first name). */
  public boolean parseDottedName() {
    if (!atToken(PyTokenTypes.IDENTIFIER)) {
      myBuilder.error(PyParsingBundle.message("PARSE.expected.identifier"));
      return false;
    }
    SyntaxTreeBuilder.Marker reference = myBuilder.mark();
    nextToken();
    reference.done(getReferenceType());
    while (atToken(PyTokenTypes.DOT)) {
      reference = reference.precede();
      nextToken();
      checkMatches(PyTokenTypes.IDENTIFIER, PyParsingBundle.message("PARSE.expected.identifier"));
      reference.done(getReferenceType());
    }
    return true;
  }

  public void parseClassDeclaration() { parseClassDeclaration(myBuilder.mark()); }

  public void parseClassDeclaration(SyntaxTreeBuilder.Marker classMarker) {
    nextToken();
    parseIdentifierOrSkip(PyTokenTypes.LPAR, PyTokenTypes.COLON);
    if (atToken(PyTokenTypes.LPAR)) getExpressionParser().parseArgumentList();
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
    myContext.pushScope(myContext.getScope().withClass());
    parseSuite(classMarker, PyElementTypes.CLASS_DECLARATION);
    myContext.popScope();
  }

  public void parseSuite() { parseSuite(null, null); }

  public void parseSuite(@Nullable SyntaxTreeBuilder.Marker endMarker, @Nullable IElementType elType) {
    if (atToken(PyTokenTypes.STATEMENT_BREAK)) {
      nextToken();
      SyntaxTreeBuilder.Marker list = myBuilder.mark();
      boolean indent = atToken(PyTokenTypes.INDENT);
      if (indent) {
        nextToken();
        myContext.pushScope(myContext.getScope().withSuite());
        while (!myBuilder.eof() && !atToken(PyTokenTypes.DEDENT)) parseStatementMakingProgress();
        myContext.popScope();
      }
      else myBuilder.error(PyParsingBundle.message("indent.expected"));
      list.done(PyElementTypes.STATEMENT_LIST);
      if (endMarker != null) endMarker.done(elType);
      if (indent && atToken(PyTokenTypes.DEDENT)) nextToken();
    }
    else {
      SyntaxTreeBuilder.Marker list = myBuilder.mark();
      if (!myBuilder.eof()) {
        int before = myBuilder.rawTokenIndex();
        parseSimpleStatement();
        if (myBuilder.rawTokenIndex() == before) myBuilder.error(PyParsingBundle.message("PARSE.statement.expected"));
      }
      list.done(PyElementTypes.STATEMENT_LIST);
      if (endMarker != null) endMarker.done(elType);
    }
  }

  @Override
  public @NotNull IElementType filter(@NotNull IElementType source, int start, int end, @NotNull CharSequence text) {
    return filter(source, start, end, text, true);
  }

  /** 'print' is a keyword where the dialect has a print statement (the Python 2 rule; language levels are not checked here). */
  protected @NotNull IElementType filter(@NotNull IElementType source, int start, int end, @NotNull CharSequence text, boolean checkLanguageLevel) {
    if (source == PyTokenTypes.IDENTIFIER && end - start == 5 && "print".contentEquals(text.subSequence(start, end)) && hasPrintStatement()) return PyTokenTypes.PRINT_KEYWORD;
    return source;
  }
}
