/*
 * Extends the Python statement parser with Cython syntax: ctypedef, DEF and IF macros, cimport,
 * include, property blocks, cdef/cpdef declarations and the for-from loop. parseStatement
 * dispatches on the current token, and cdef-style input goes on to parseCdefStatement, which picks
 * an extern block, cdef block, class, struct/union, enum, fused type, cppclass or
 * function/variable. The state the methods share is the context's scope stack: its cdef flag is
 * pushed before a nested suite and popped after it. That flag decides how pass, bracketed class
 * parameters, a trailing const and statements without a keyword are read. Each method consumes
 * tokens from the builder, reports errors without stopping, and closes a marker with a Python or
 * Cython element type.
 */
package com.intellij.python.pro.cython.parser;

import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.intellij.python.pro.cython.psi.elementTypes.CythonStubElementTypes;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.parsing.ExpressionParsing;
import com.jetbrains.python.parsing.StatementParsing;
import com.jetbrains.python.psi.PyElementType;

import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CythonStatementParsing extends StatementParsing {

  @NonNls protected static final String TOK_CIMPORT = "cimport";
  @NonNls protected static final String TOK_STRUCT = "struct";
  /**
   * Used only as text inside the error message for a struct header, never matched against a token.
   */
  @NonNls protected static final String TOK_NEWLINE = "newline";
  @NonNls protected static final String TOK_CONST = "const";

  protected CythonStatementParsing(CythonParsingContext context) {
    super(context);
  }

  @Override
  public CythonParsingContext getParsingContext() {
    // The cast holds because the only constructor accepts a CythonParsingContext.
    return (CythonParsingContext)myContext;
  }

  protected IElementType getReferenceType() {
    return CythonElementTypes.REFERENCE_EXPRESSION;
  }

  @Override
  public void parseStatement() {
    final CythonParsingContext context = getParsingContext();
    CythonParsingScope scope = context.getScope();
    // Starts from the enclosing scope; a leading cdef or cpdef keyword sets this to true only for
    // the current statement, without pushing a scope.
    boolean inCdef = scope.isCdef();
    final SyntaxTreeBuilder builder = myContext.getBuilder();
    SyntaxTreeBuilder.Marker declaration = null;
    // Inside a cdef scope, pass must be caught here, or the cdef branch below would try to read it
    // as a type declaration; outside cdef scopes pass reaches the inherited parser.
    if (atToken(PyTokenTypes.PASS_KEYWORD) && inCdef) {
      parseKeywordStatement(builder, PyElementTypes.PASS_STATEMENT);
    }
    else if (atToken(CythonTokenTypes.CTYPEDEF_KEYWORD)) {
      parseTypedefStatement();
    }
    else if (atToken(CythonTokenTypes.UPPPER_DEF_KEYWORD)) {
      parseMacroDefStatement();
    }
    else if (atToken(CythonTokenTypes.UPPPER_IF_KEYWORD)) {
      parseIfStatement(CythonTokenTypes.UPPPER_IF_KEYWORD, CythonTokenTypes.UPPER_ELIF_KEYWORD, CythonTokenTypes.UPPER_ELSE_KEYWORD,
                       CythonElementTypes.MACRO_IF_STATEMENT);
    }
    else if (atToken(CythonTokenTypes.CIMPORT_KEYWORD)) {
      parseImportStatement(CythonElementTypes.CIMPORT_STATEMENT, CythonElementTypes.CIMPORT_ELEMENT);
    }
    else {
      if (atToken(CythonTokenTypes.CDEF_KEYWORD) || atToken(CythonTokenTypes.CPDEF_KEYWORD)) {
        inCdef = true;
        // The marker opens before the keyword, so the finished declaration node includes cdef or
        // cpdef.
        declaration = builder.mark();
        nextToken();
      }
      if (inCdef) {
        // Inside a cdef block there is no keyword, so the marker opens at the current token; for
        // example, a line reading int x inside a block opened by cdef followed by a colon becomes
        // a variable list here.
        if (declaration == null) {
          declaration = builder.mark();
        }
        parseCdefStatement(declaration);
      }
      else if (atToken(CythonTokenTypes.INCLUDE_KEYWORD)) {
        parseIncludeStatement();
      }
      else if (atToken(PyTokenTypes.IDENTIFIER, "property")) {
        parsePropertyDeclaration();
      }
      else {
        super.parseStatement();
      }
    }
  }

  private void parsePropertyDeclaration() {
    final SyntaxTreeBuilder.Marker declaration = myBuilder.mark();
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, myBuilder);
    }
    else {
      myBuilder.error(PyParsingBundle.message("PARSE.expected.identifier"));
    }
    // A missing colon is only reported; the suite is still parsed, and parseSuite closes the
    // marker as a property declaration.
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
    parseSuite(declaration, CythonElementTypes.PROPERTY_DECLARATION);
  }

  private void parseIncludeStatement() {
    final SyntaxTreeBuilder.Marker statement = myBuilder.mark();
    nextToken();
    if (!getExpressionParser().parseStringLiteralExpression()) {
      myBuilder.error(PyParsingBundle.message("PARSE.string.literal.expected"));
    }
    checkEndOfStatement();
    statement.done(CythonElementTypes.INCLUDE_STATEMENT);
  }

  private void parseTypedefStatement() {
    SyntaxTreeBuilder builder = myContext.getBuilder();
    final SyntaxTreeBuilder.Marker typedef = builder.mark();
    nextToken();
    final CythonParsingContext context = getParsingContext();
    CythonDeclParsing parser = context.getDeclParser();
    // Modifiers are consumed before tokenText is read, so the struct/union/packed test sees the
    // token that follows them.
    parser.parseVisibilityDecl();
    parser.parseApiDecl();
    String tokenText = builder.getTokenText();
    if (atToken(PyTokenTypes.CLASS_KEYWORD)) {
      // The class body is parsed with cdef off, so its lines go through the ordinary statement
      // rules unless they start with cdef themselves.
      context.pushScope(context.getScope().withCdef(false));
      SyntaxTreeBuilder.Marker externalDecl = builder.mark();
      parseCdefClassDeclaration(externalDecl);
      context.popScope();
    }
    else if (atToken(PyTokenTypes.IDENTIFIER) && (TOK_STRUCT.equals(tokenText) || "union".equals(tokenText) || "packed".equals(tokenText))) {
      SyntaxTreeBuilder.Marker m = builder.mark();
      parseStructOrUnionDeclaration(m);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "enum")) {
      SyntaxTreeBuilder.Marker m = builder.mark();
      parseEnumDeclaration(m);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "fused")) {
      SyntaxTreeBuilder.Marker m = builder.mark();
      parseFusedDeclaration(m);
    }
    else {
      // The plain form, for example ctypedef unsigned int uint: a base type, then the new name,
      // then the end of the statement.
      parser.parseBaseTypeDecl(true);
      parser.parseNameDecl(false, true, false);
      checkEndOfStatement();
    }
    typedef.done(CythonElementTypes.TYPEDEF_STATEMENT);
  }

  /**
   * Expects the current token to be class or cppclass and skips it unchecked. For a dotted name
   * such as a.b.C, the marker is dropped and reopened at each segment, so NAME_DECL covers only C
   * plus any canonical name after it. Bracketed type parameters are parsed only when the scope is
   * cdef, which the cppclass caller sets. With cdef off, brackets are read as class options
   * instead.
   */
  public void parseCdefClassDeclaration(final SyntaxTreeBuilder.Marker declaration) {
    nextToken();
    SyntaxTreeBuilder.Marker name = myBuilder.mark();
    parseIdentifier();
    while (atToken(PyTokenTypes.DOT)) {
      nextToken();
      name.drop();
      name = myBuilder.mark();
      parseIdentifier();
    }
    final CythonParsingContext context = getParsingContext();
    context.getDeclParser().parseCanonicalName();
    name.done(CythonElementTypes.NAME_DECL);
    final CythonParsingScope scope = context.getScope();
    // For example, cppclass vector[T] produces a parameter list holding T.
    if (atToken(PyTokenTypes.LBRACKET) && scope.isCdef()) {
      final SyntaxTreeBuilder.Marker paramList = myBuilder.mark();
      nextToken();
      parseIdentifier();
      while (atToken(PyTokenTypes.COMMA)) {
        nextToken();
        parseIdentifier();
      }
      checkMatches(PyTokenTypes.RBRACKET, PyParsingBundle.message("PARSE.expected.rbracket"));
      paramList.done(PyElementTypes.PARAMETER_LIST);
    }
    if (atToken(PyTokenTypes.AS_KEYWORD)) {
      nextToken();
      parseIdentifier();
    }
    if (myBuilder.getTokenType() == PyTokenTypes.LPAR) {
      getExpressionParser().parseArgumentList();
    }
    else {
      // An empty argument list keeps the class node the same shape whether or not bases were
      // written.
      SyntaxTreeBuilder.Marker argsMarker = myBuilder.mark();
      argsMarker.done(PyElementTypes.ARGUMENT_LIST);
    }
    if (atToken(PyTokenTypes.LBRACKET)) {
      parseClassOptions();
    }
    if (atToken(PyTokenTypes.COLON)) {
      nextToken();
      parseSuite();
    }
    else {
      // Without a colon this is a forward declaration such as cdef class Foo; an empty statement
      // list stands in for the body.
      final SyntaxTreeBuilder.Marker stmtList = myBuilder.mark();
      stmtList.done(PyElementTypes.STATEMENT_LIST);
      checkEndOfStatement();
    }
    declaration.done(CythonStubElementTypes.CLASS_DECLARATION);
  }

  /**
   * Reads options such as [object FooObject, type FooType]. Only object and type consume a
   * following name. For an unknown option like [foo], the loop breaks without consuming it, and
   * the bracket check then reports that object or type was expected.
   */
  private void parseClassOptions() {
    assertCurrentToken(PyTokenTypes.LBRACKET);
    nextToken();
    while (atToken(PyTokenTypes.IDENTIFIER)) {
      String tokenText = myBuilder.getTokenText();
      if ("object".equals(tokenText) || "type".equals(tokenText)) {
        nextToken();
        parseIdentifier();
      }
      if (atToken(PyTokenTypes.COMMA)) {
        nextToken();
      }
      else {
        break;
      }
    }
    checkMatches(PyTokenTypes.RBRACKET, PyParsingBundle.message("PARSE.expected.symbols", "object", "type"));
  }

  /**
   * Chooses element types for a from-import once the module part has been read: cimport switches
   * all three to the Cython types. If neither keyword is present, an error is reported, no token
   * is consumed, and the Python types are returned.
   */
  protected ImportTypes checkFromImportKeyword() {
    final SyntaxTreeBuilder builder = myContext.getBuilder();
    final IElementType tokenType = builder.getTokenType();
    IElementType fromStatement = PyElementTypes.FROM_IMPORT_STATEMENT;
    IElementType regularElement = PyElementTypes.IMPORT_ELEMENT;
    IElementType starElement = PyElementTypes.STAR_IMPORT_ELEMENT;
    if (tokenType == PyTokenTypes.IMPORT_KEYWORD) {
      nextToken();
    }
    else if (tokenType == CythonTokenTypes.CIMPORT_KEYWORD) {
      nextToken();
      fromStatement = CythonElementTypes.FROM_CIMPORT_STATEMENT;
      regularElement = CythonElementTypes.CIMPORT_ELEMENT;
      starElement = CythonElementTypes.STAR_CIMPORT_ELEMENT;
    }
    else {
      builder.error(PyParsingBundle.message("PARSE.expected.symbols", "import", "cimport"));
    }
    return new ImportTypes(fromStatement, regularElement, starElement);
  }

  protected void parseForPart() {
    final SyntaxTreeBuilder.Marker forPart = myBuilder.mark();
    ExpressionParsing expressionParsing = getExpressionParser();
    PyElementType element = PyElementTypes.FOR_PART;
    // Skips the for keyword itself.
    myBuilder.advanceLexer();
    expressionParsing.parseExpression(true, true);
    if (atToken(PyTokenTypes.IN_KEYWORD)) {
      nextToken();
      expressionParsing.parseExpression();
    }
    else if (atToken(PyTokenTypes.FROM_KEYWORD)) {
      element = CythonElementTypes.FOR_PART;
      nextToken();
      expressionParsing.parseExpression();
      if (atToken(CythonTokenTypes.BY_KEYWORD)) {
        nextToken();
        expressionParsing.parseExpression();
      }
    }
    else {
      // When neither in nor from follows, the error is reported but the colon and suite are still
      // parsed, so the loop body stays in the tree.
      myBuilder.error(PyParsingBundle.message("PARSE.expected.symbols", "in", "from"));
    }
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));
    parseSuite();
    forPart.done(element);
  }

  /**
   * Parses a compile-time constant such as DEF SIZE = 10; the name is wrapped as an assignment
   * target, even when the identifier is missing.
   */
  private void parseMacroDefStatement() {
    assertCurrentToken(CythonTokenTypes.UPPPER_DEF_KEYWORD);
    SyntaxTreeBuilder builder = myContext.getBuilder();
    final SyntaxTreeBuilder.Marker statement = builder.mark();

    nextToken();
    SyntaxTreeBuilder.Marker target = builder.mark();
    parseIdentifier();
    target.done(PyElementTypes.TARGET_EXPRESSION);

    checkMatches(PyTokenTypes.EQ, PyParsingBundle.message("PARSE.eq.expected"));

    getExpressionParser().parseExpression();

    checkEndOfStatement();
    statement.done(CythonElementTypes.MACRO_DEF_STATEMENT);
  }

  protected void parseCdefStatement(final SyntaxTreeBuilder.Marker cdefStatement) {
    SyntaxTreeBuilder builder = myContext.getBuilder();
    final CythonParsingContext context = getParsingContext();
    CythonParsingScope scope = context.getScope();
    CythonDeclParsing parser = context.getDeclParser();
    // The returned modifier list is used only to tell whether extern was written.
    List<String> decls = parser.parseVisibilityDecl();
    parser.parseApiDecl();
    final String tokenText = builder.getTokenText();
    if (decls.contains("extern") && atToken(PyTokenTypes.FROM_KEYWORD)) {
      parseCdefExternBlock(cdefStatement);
    }
    else if (atToken(PyTokenTypes.IMPORT_KEYWORD)) {
      nextToken();
      parseCdefExternBlock(cdefStatement);
    }
    else if (atToken(PyTokenTypes.COLON)) {
      nextToken();
      // Turning cdef on makes each line of the block come back through parseStatement into
      // parseCdefStatement without a keyword.
      context.pushScope(scope.withCdef(true));
      parseSuite(cdefStatement, CythonElementTypes.CDEF_BLOCK);
      context.popScope();
    }
    else if (atToken(PyTokenTypes.CLASS_KEYWORD)) {
      // A cdef class body is read with cdef off, so methods and fields inside it need their own
      // cdef keyword to be read as C declarations.
      context.pushScope(scope.withCdef(false));
      parseCdefClassDeclaration(cdefStatement);
      context.popScope();
    }
    else if (atToken(PyTokenTypes.IDENTIFIER) && (TOK_STRUCT.equals(tokenText) || "union".equals(tokenText) || "packed".equals(tokenText))) {
      parseStructOrUnionDeclaration(cdefStatement);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "enum")) {
      parseEnumDeclaration(cdefStatement);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "fused")) {
      parseFusedDeclaration(cdefStatement);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "cppclass")) {
      // A cppclass body stays in cdef scope, so members like int x and method prototypes parse as
      // declarations, and bracketed template parameters are accepted.
      context.pushScope(scope.withCdef(true));
      parseCdefClassDeclaration(cdefStatement);
      context.popScope();
    }
    else {
      parseCdefFunctionOrVariable(cdefStatement);
    }
  }

  /**
   * The name is optional, which allows an anonymous enum. After the colon, either an indented
   * block of item lines or a single line of items follows. A missing colon is reported, and the
   * node then holds only the header.
   */
  private void parseEnumDeclaration(SyntaxTreeBuilder.Marker declaration) {
    SyntaxTreeBuilder builder = myContext.getBuilder();
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, builder);
      getParsingContext().getDeclParser().parseCanonicalName();
    }
    if (checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"))) {
      if (atToken(PyTokenTypes.STATEMENT_BREAK)) {
        nextToken();
        // The suite marker opens before INDENT and is dropped if the indent is missing, so no
        // empty statement list is left behind.
        final SyntaxTreeBuilder.Marker suite = myBuilder.mark();
        if (checkMatches(PyTokenTypes.INDENT, PyParsingBundle.message("indent.expected"))) {
          while (!builder.eof() && !atToken(PyTokenTypes.DEDENT)) {
            parseEnumLine();
          }
          suite.done(PyElementTypes.STATEMENT_LIST);
          // The DEDENT is consumed only after the statement list is closed, so it lies outside the
          // list; at end of file there is none to consume.
          if (!builder.eof()) {
            assert myBuilder.getTokenType() == PyTokenTypes.DEDENT;
            nextToken();
          }
        }
        else {
          suite.drop();
        }
      }
      else {
        parseEnumLine();
      }
    }
    declaration.done(CythonElementTypes.ENUM_DECLARATION);
  }

  /**
   * Items are comma-separated, and a trailing comma is allowed: in A, B, the comma before the line
   * break stops the loop with two items. At end of file no line break is required.
   */
  private void parseEnumLine() {
    if (!atToken(PyTokenTypes.PASS_KEYWORD)) {
      final SyntaxTreeBuilder.Marker variableList = myBuilder.mark();
      parseEnumItem();
      while (atToken(PyTokenTypes.COMMA)) {
        nextToken();
        if (myBuilder.eof() || atToken(PyTokenTypes.STATEMENT_BREAK)) {
          break;
        }
        parseEnumItem();
      }
      variableList.done(CythonElementTypes.VARIABLE_LIST);
      if (!myBuilder.eof()) {
        checkMatches(PyTokenTypes.STATEMENT_BREAK, PyParsingBundle.message("PARSE.newline.expected"));
      }
    }
    else {
      parseKeywordStatement(myBuilder, PyElementTypes.PASS_STATEMENT);
    }
  }

  /**
   * Four markers open at the same spot. For RED = 1, the result nests as VARIABLE, NAME_DECL,
   * ASSIGNMENT_STATEMENT, then TARGET_EXPRESSION around RED. Without an equals sign, the inner two
   * are dropped, leaving VARIABLE around NAME_DECL around the identifier.
   */
  private void parseEnumItem() {
    final SyntaxTreeBuilder builder = myContext.getBuilder();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      SyntaxTreeBuilder.Marker v = builder.mark();
      SyntaxTreeBuilder.Marker name = builder.mark();
      SyntaxTreeBuilder.Marker assignment = builder.mark();
      SyntaxTreeBuilder.Marker target = builder.mark();
      nextToken();
      getParsingContext().getDeclParser().parseCanonicalName();
      if (atToken(PyTokenTypes.EQ)) {
        target.done(PyElementTypes.TARGET_EXPRESSION);
        nextToken();
        getExpressionParser().parseSingleExpression(false);
        assignment.done(PyElementTypes.ASSIGNMENT_STATEMENT);
      }
      else {
        target.drop();
        assignment.drop();
      }
      name.done(CythonElementTypes.NAME_DECL);
      v.done(CythonElementTypes.VARIABLE);
    }
    else {
      builder.error(PyParsingBundle.message("PARSE.expected.identifier"));
      // Consuming the bad token lets the item and line loops move forward.
      nextToken();
    }
  }

  /**
   * Parses a fused type such as ctypedef fused number: followed by indented lines int and double.
   * Each line is one base type. Unlike enum, there is no single-line form: a line break must
   * follow the colon.
   */
  private void parseFusedDeclaration(SyntaxTreeBuilder.Marker declaration) {
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, myBuilder);
    }
    if (checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"))) {
      if (checkMatches(PyTokenTypes.STATEMENT_BREAK, PyParsingBundle.message("PARSE.newline.expected"))) {
        final SyntaxTreeBuilder.Marker suite = myBuilder.mark();
        if (checkMatches(PyTokenTypes.INDENT, PyParsingBundle.message("indent.expected"))) {
          CythonDeclParsing declParser = getParsingContext().getDeclParser();
          while (!myBuilder.eof() && !atToken(PyTokenTypes.DEDENT)) {
            if (atToken(PyTokenTypes.PASS_KEYWORD)) {
              parseKeywordStatement(myBuilder, PyElementTypes.PASS_STATEMENT);
              // pass consumes its own line, so the end-of-statement check is skipped for it.
              continue;
            }
            declParser.parseBaseTypeDecl(false);
            checkEndOfStatement();
          }
          suite.done(PyElementTypes.STATEMENT_LIST);
          if (!myBuilder.eof()) {
            assert myBuilder.getTokenType() == PyTokenTypes.DEDENT;
            nextToken();
          }
        }
        else {
          suite.drop();
        }
      }
    }
    declaration.done(CythonElementTypes.FUSED_TYPE_DECLARATION);
  }

  private void parseStructOrUnionDeclaration(SyntaxTreeBuilder.Marker declaration) {
    SyntaxTreeBuilder builder = myContext.getBuilder();
    // After packed, the struct keyword is required; if another token is there, the error is
    // reported, and the nextToken below skips that token anyway.
    if ("packed".equals(builder.getTokenText())) {
      nextToken();
      if (!atToken(PyTokenTypes.IDENTIFIER) || !TOK_STRUCT.equals(builder.getTokenText())) {
        builder.error(PyParsingBundle.message("PARSE.0.expected", TOK_STRUCT));
      }
    }
    // Skips struct or union.
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, builder);
    }
    else {
      builder.error(PyParsingBundle.message("PARSE.expected.identifier"));
    }
    getParsingContext().getDeclParser().parseCanonicalName();
    if (atToken(PyTokenTypes.COLON)) {
      nextToken();
      if (checkMatches(PyTokenTypes.STATEMENT_BREAK, PyParsingBundle.message("PARSE.newline.expected"))) {
        final SyntaxTreeBuilder.Marker suite = myBuilder.mark();
        if (checkMatches(PyTokenTypes.INDENT, PyParsingBundle.message("indent.expected"))) {
          while (!builder.eof() && !atToken(PyTokenTypes.DEDENT)) {
            if (atToken(PyTokenTypes.PASS_KEYWORD)) {
              parseKeywordStatement(builder, PyElementTypes.PASS_STATEMENT);
            }
            else {
              SyntaxTreeBuilder.Marker m = builder.mark();
              // Each member line gets its own marker and is read like a cdef function or variable,
              // so fields and function-pointer members share one path.
              parseCdefFunctionOrVariable(m);
            }
          }
          suite.done(PyElementTypes.STATEMENT_LIST);
          if (!builder.eof()) {
            assert myBuilder.getTokenType() == PyTokenTypes.DEDENT;
            nextToken();
          }
        }
        else {
          suite.drop();
        }
      }
    }
    else if (atToken(PyTokenTypes.STATEMENT_BREAK)) {
      nextToken();
    }
    else {
      builder.error(PyParsingBundle.message("PARSE.expected.symbols.first.quotation", ":", TOK_NEWLINE));
    }
    declaration.done(CythonElementTypes.STRUCT_OR_UNION_DECLARATION);
  }

  /**
   * Reads from *, or from a header string, then an optional namespace string, an optional nogil
   * and a colon. The body is parsed in cdef scope, so lines like int printf(char*, ...) become
   * declarations.
   */
  private void parseCdefExternBlock(final SyntaxTreeBuilder.Marker cdefStatement) {
    checkMatches(PyTokenTypes.FROM_KEYWORD, PyParsingBundle.message("PARSE.from.expected"));
    final SyntaxTreeBuilder builder = myContext.getBuilder();
    if (atToken(PyTokenTypes.MULT)) {
      nextToken();
    }
    else if (!getExpressionParser().parseStringLiteralExpression()) {
      builder.error(PyParsingBundle.message("PARSE.expected.symbols.second.quotation", PyParsingBundle.message("PARSE.string.literal"), "*"));
    }
    if (atToken(PyTokenTypes.IDENTIFIER, "namespace")) {
      nextToken();
      if (!getExpressionParser().parseStringLiteralExpression()) {
        builder.error(PyParsingBundle.message("PARSE.string.literal.expected"));
      }
    }
    getParsingContext().getDeclParser().parseNoGilDecl();
    checkMatches(PyTokenTypes.COLON, PyParsingBundle.message("PARSE.expected.colon"));

    myContext.pushScope(getParsingContext().getScope().withCdef(true));
    parseSuite(cdefStatement, CythonElementTypes.CDEF_BLOCK);
    myContext.popScope();
  }

  private void parseCdefFunctionOrVariable(final SyntaxTreeBuilder.Marker cdefStatement) {
    final CythonParsingContext context = getParsingContext();
    final CythonParsingScope scope = context.getScope();
    final SyntaxTreeBuilder builder = myContext.getBuilder();

    final CythonDeclParsing parser = context.getDeclParser();

    // Order matters: the inline modifier, then the base type, then the declarator, whose kind
    // decides below between function and variable.
    parser.parseInlineDecl();
    parser.parseBaseTypeDecl(true);
    SyntaxTreeBuilder.Marker m = builder.mark();
    CythonDeclParsing.DeclaratorType type = parser.parseNameDecl(false, true, true);
    // A trailing const, as in int size() const, is skipped only in cdef scope, such as a cppclass
    // body.
    if (atToken(PyTokenTypes.IDENTIFIER, TOK_CONST) && scope.isCdef()) {
      nextToken();
    }
    if (atToken(PyTokenTypes.COLON)) {
      m.drop();
      IElementType declarationType;
      // A body after a non-function declarator is reported as a missing parenthesis, and the suite
      // is kept as a cdef block so parsing continues.
      if (type != CythonDeclParsing.DeclaratorType.FUNCTION) {
        declarationType = CythonElementTypes.CDEF_BLOCK;
        builder.error(PyParsingBundle.message("PARSE.0.expected", "("));
      }
      else {
        declarationType = CythonStubElementTypes.FUNCTION_DECLARATION;
      }
      nextToken();
      // The function body is parsed with cdef off, so its statements follow ordinary rules unless
      // they start with cdef.
      context.pushScope(scope.withCdef(false));
      parseSuite(cdefStatement, declarationType);
      context.popScope();
    }
    else {
      if (type != CythonDeclParsing.DeclaratorType.FUNCTION) {
        m.done(CythonElementTypes.VARIABLE);
        // For cdef int a, b, each name becomes its own VARIABLE node; a comma directly before the
        // end of the statement stops the loop without error.
        while (atToken(PyTokenTypes.COMMA)) {
          nextToken();
          if (PyTokenTypes.END_OF_STATEMENT.contains(builder.getTokenType())) {
            break;
          }
          SyntaxTreeBuilder.Marker v = builder.mark();
          parser.parseNameDecl(false, true, true);
          v.done(CythonElementTypes.VARIABLE);
        }
        checkEndOfStatement();
        cdefStatement.done(CythonElementTypes.VARIABLE_LIST);
      }
      else {
        m.drop();
        // A prototype with no body gets an empty statement list, so it has the same shape as a
        // function with a body.
        final SyntaxTreeBuilder.Marker stmtList = myBuilder.mark();
        stmtList.done(PyElementTypes.STATEMENT_LIST);
        checkEndOfStatement();
        cdefStatement.done(CythonStubElementTypes.FUNCTION_DECLARATION);
      }
    }
  }

  /**
   * Returns whether an identifier matched; the callers here ignore the result and rely on the
   * reported error.
   */
  private boolean parseIdentifier() {
    return checkMatches(PyTokenTypes.IDENTIFIER, PyParsingBundle.message("PARSE.expected.identifier"));
  }

  protected boolean hasPrintStatement() {
    return true;
  }

  protected void parseSimpleStatement() {
    super.parseSimpleStatement(false);
  }

  @NotNull
  public IElementType filter(@NotNull IElementType source, int start, int end, @NotNull CharSequence text) {
    return super.filter(source, start, end, text, false);
  }
}
