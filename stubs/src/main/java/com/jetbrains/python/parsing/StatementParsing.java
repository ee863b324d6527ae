// Stand-in for the Python plug-in (host, not rebuilt): the statement parser's members that dialects call or override. It has no Python
// grammar: a statement it is asked for becomes an error element over its line; suites, the import and if forms a dialect parses with its own
// keywords and node types, and the end of a statement are kept, so a dialect's statements build their own nodes.
package com.jetbrains.python.parsing;

import com.intellij.lang.ITokenTypeRemapper;
import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StatementParsing extends Parsing implements ITokenTypeRemapper {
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

  /** An indent or dedent out of place is an error element of its own; any other statement is a simple one. */
  public void parseStatement() {
    // The plug-in dispatches here on compound keywords such as if, while, for, def and class; this
    // stub sends every other statement to parseSimpleStatement, which skips its line.
    if (atAnyOfTokens(PyTokenTypes.INDENT, PyTokenTypes.DEDENT, PyTokenTypes.INCONSISTENT_DEDENT)) {
      SyntaxTreeBuilder.Marker error = myBuilder.mark();
      nextToken();
      error.error(HOST_SYNTAX);
    }
    else parseSimpleStatement();
  }

  protected void parseSimpleStatement() { parseSimpleStatement(false); }

  /** A Python statement is the host's to parse: its line becomes an error element. */
  protected void parseSimpleStatement(boolean inSuite) { skipLine(); }

  /**
   * Fixed false here; the plug-in answers true for Python 2 unless print_function is imported from
   * __future__.
   */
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

  /**
   * Skips the line; the plug-in parses the targets, 'in', the iterable, the colon and the suite.
   */
  protected void parseForPart() { skipLine(); }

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

  /** A Python class is the host's to parse: its line becomes an error element and the marker is dropped. */
  public void parseClassDeclaration(SyntaxTreeBuilder.Marker classMarker) {
    // The plug-in parses the name, superclass list and body here, and completes the marker as a
    // class declaration.
    skipLine();
    classMarker.drop();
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
    // Only 'print' is remapped and checkLanguageLevel is ignored; the plug-in also remaps words
    // such as exec, nonlocal, async and await according to the language level.
    if (source == PyTokenTypes.IDENTIFIER && end - start == 5 && "print".contentEquals(text.subSequence(start, end)) && hasPrintStatement()) return PyTokenTypes.PRINT_KEYWORD;
    return source;
  }
}
