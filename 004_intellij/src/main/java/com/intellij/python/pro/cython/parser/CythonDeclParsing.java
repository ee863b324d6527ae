/*
 * Parses Cython and C declaration syntax into PSI elements on the shared SyntaxTreeBuilder:
 * visibility, api and inline modifiers, base types (simple, parenthesized, templated or
 * memoryview) and declarators (names, pointers, references, arrays and function parameter lists
 * with exception and nogil clauses). parseBaseTypeDecl and parseNameDecl call each other
 * recursively, each consuming tokens from the one builder and wrapping them in markers such as
 * SIMPLE_BASE_TYPE_DECL or NAME_DECL. Lookahead helpers (atMemoryView, atDottedName, atExpression)
 * set a marker, advance and roll back, so they consume nothing and only steer which branch runs.
 */
package com.intellij.python.pro.cython.parser;

import com.google.common.collect.ImmutableSet;
import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pro.cython.CythonNames;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyParsingBundle;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.parsing.ExpressionParsing;
import com.jetbrains.python.parsing.FunctionParsing;
import com.jetbrains.python.parsing.Parsing;
import com.jetbrains.python.parsing.ParsingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Reuses the expression and function parsers of the shared ParsingContext, and references built
 * here get the Cython reference element type.
 */
public class CythonDeclParsing extends Parsing {
  /**
   * These words are matched by token text against IDENTIFIER tokens, because the lexer yields them
   * as identifiers rather than keywords.
   */
  @NonNls protected static final String INLINE_TOKEN = "inline";
  @NonNls protected static final String GIL_TOKEN = "gil";
  @NonNls protected static final String NOGIL_TOKEN = "nogil";
  @NonNls protected static final String CONST_TOKEN = "const";
  @NonNls protected static final String COMPLEX_TOKEN = "complex";

  /**
   * EMPTY means no name was parsed, FUNCTION that the first declarator suffix was a parameter
   * list, VARIABLE any other name, pointer or array.
   */
  public enum DeclaratorType {EMPTY, VARIABLE, FUNCTION}

  protected CythonDeclParsing(ParsingContext context) {
    super(context);
  }

  /**
   * Used by parseDottedName and by the tentative references in parseSimpleBaseTypeDecl.
   */
  @Override
  protected IElementType getReferenceType() {
    return CythonElementTypes.REFERENCE_EXPRESSION;
  }

  /**
   * Returns a list of at most one modifier; the token is consumed only when it is in
   * VISIBILITY_MODIFIERS, otherwise the list is empty and nothing moves.
   */
  protected List<String> parseVisibilityDecl() {
    List<String> toks = new ArrayList<>();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      var s = myContext.getBuilder().getTokenText();
      if (CythonNames.VISIBILITY_MODIFIERS.contains(s)) {
        toks.add(s);
        nextToken();
      }
    }
    return toks;
  }

  /**
   * Consumes the identifier "api" if present and reports whether it did; no other token is
   * touched.
   */
  protected boolean parseApiDecl() {
    if (atToken(PyTokenTypes.IDENTIFIER, "api")) {
      nextToken();
      return true;
    }
    else {
      return false;
    }
  }

  protected void parseInlineDecl() {
    if (atToken(PyTokenTypes.IDENTIFIER, INLINE_TOKEN)) {
      nextToken();
    }
  }

  /**
   * Example "(*f)(int)": after "(" comes "*", so the inner "*f" is parsed recursively and type
   * becomes VARIABLE; the suffix loop then parses "(int)" as parameters but leaves type VARIABLE.
   * Example "(int x)": "int" is not a calling convention, so the whole group is reparsed as a
   * parameter list and the result is FUNCTION.
   */
  protected DeclaratorType parseNameDecl(boolean requireEmpty, boolean requireNonEmpty, boolean assignable) {
    SyntaxTreeBuilder builder = myContext.getBuilder();
    // Wraps the whole declarator as NAME_DECL; it is dropped on the empty path so an absent
    // declarator leaves no node.
    SyntaxTreeBuilder.Marker marker = builder.mark();
    DeclaratorType type = DeclaratorType.EMPTY;
    DeclaratorType simpleType = DeclaratorType.EMPTY;
    // In some cases we enter a subtree...
    if (atToken(PyTokenTypes.LPAR)) {
      // Lets the parser peek past "(" and then rewind, so parseCdefFunctionParameters still sees
      // the "(" it expects.
      SyntaxTreeBuilder.Marker paramList = builder.mark();
      nextToken();
      // "()" or "(" plus an ordinary identifier means a parameter list; "(*", "(&" or "(" plus a
      // calling convention means a nested declarator.
      if (atToken(PyTokenTypes.RPAR) ||
          (atToken(PyTokenTypes.IDENTIFIER) &&
           !CythonNames.CALLING_CONVENTIONS.contains(builder.getTokenText()))) {
        paramList.rollbackTo();
        parseCdefFunctionParameters();
        type = DeclaratorType.FUNCTION;
      }
      else {
        paramList.drop();
        // The nested result is ignored here: a parenthesized declarator is always VARIABLE.
        parseNameDecl(requireEmpty, requireNonEmpty, assignable);
        checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
        type = DeclaratorType.VARIABLE;
      }
    }
    else {
      simpleType = parseSimpleNameDecl(requireEmpty, requireNonEmpty, assignable);
      // Returning here skips the suffix loop, so suffixes are only read after a non-empty
      // declarator.
      if (simpleType == DeclaratorType.EMPTY) {
        marker.drop();
        return simpleType;
      }
    }
    // .. and the array / function suffixes here
    while (atAnyOfTokens(PyTokenTypes.LBRACKET, PyTokenTypes.LPAR)) {
      if (atToken(PyTokenTypes.LBRACKET)) {
        parseArrayDecl();
        if (type == DeclaratorType.EMPTY) {
          type = DeclaratorType.VARIABLE;
        }
      }
      else {
        parseCdefFunctionParameters();
        if (type == DeclaratorType.EMPTY) {
          type = DeclaratorType.FUNCTION;
        }
      }
    }
    marker.done(CythonElementTypes.NAME_DECL);
    // For "*p" with no suffix, type is still EMPTY and the VARIABLE from parseSimpleNameDecl is
    // returned.
    return type != DeclaratorType.EMPTY ? type : simpleType;
  }

  /**
   * After the parameter list and return annotation, an exception clause is accepted both before
   * and after "nogil", so "except -1 nogil" and "nogil except -1" both parse; an optional "with
   * gil" ends the clause.
   */
  private void parseCdefFunctionParameters() {
    FunctionParsing parser = getFunctionParser();
    parser.parseParameterList();
    parser.parseReturnTypeAnnotation();

    SyntaxTreeBuilder builder = myContext.getBuilder();

    parseExceptionDecl();
    parseNoGilDecl();
    parseExceptionDecl();

    if (atToken(PyTokenTypes.WITH_KEYWORD)) {
      nextToken();
      if (atToken(PyTokenTypes.IDENTIFIER, GIL_TOKEN)) {
        nextToken();
      }
      else {
        // "with" is already consumed, so the error is reported and parsing goes on without "gil".
        builder.error(PyParsingBundle.message("PARSE.0.expected", GIL_TOKEN));
      }
    }
  }


  /**
   * Returns whether "nogil" was consumed; parseCdefFunctionParameters ignores the result.
   */
  protected boolean parseNoGilDecl() {
    if (atToken(PyTokenTypes.IDENTIFIER, NOGIL_TOKEN)) {
      nextToken();
      return true;
    }
    return false;
  }

  /**
   * "[]" and "[N]" both become ARRAY_DECL; the size expression is skipped only when "]" follows at
   * once.
   */
  private void parseArrayDecl() {
    /* an optional constant expression enclosed in [ ] */
    assertCurrentToken(PyTokenTypes.LBRACKET);
    SyntaxTreeBuilder builder = myContext.getBuilder();
    SyntaxTreeBuilder.Marker marker = builder.mark();
    nextToken();
    if (!atToken(PyTokenTypes.RBRACKET)) {
      getExpressionParser().parseExpression();
    }
    // A missing "]" reports an error but the ARRAY_DECL marker is still completed.
    checkMatches(PyTokenTypes.RBRACKET, PyParsingBundle.message("PARSE.expected.rbracket"));
    marker.done(CythonElementTypes.ARRAY_DECL);
  }

  private void parseExceptionDecl() {
    /* cdef extern int spam() except -1
     * cdef extern int spam() except? -1
     * cdef extern int spam() except *
     * cdef extern int spam() except +
     * cdef extern int spam() except + <name>
    */
    if (atToken(PyTokenTypes.EXCEPT_KEYWORD)) {
      SyntaxTreeBuilder builder = myContext.getBuilder();
      SyntaxTreeBuilder.Marker marker = builder.mark();
      nextToken();
      // "*" takes no operand.
      if (atToken(PyTokenTypes.MULT)) {
        // exception propagation
        nextToken();
      }
      else if (atToken(PyTokenTypes.PLUS)) {
        // The handler after "+" is parsed as a full expression, and only when an identifier starts
        // it.
        nextToken();
        // "except + <name>"
        if (atToken(PyTokenTypes.IDENTIFIER)) {
          myContext.getExpressionParser().parseExpression();
        }
      }
      else {
        // "?" is optional; the value that follows, as in "-1", is parsed as one expression.
        if (atToken(CythonTokenTypes.QUESTION)) {
          nextToken();
        }
        getExpressionParser().parseSingleExpression(false);
      }

      marker.done(CythonElementTypes.EXCEPTION_DECL);
    }
    else if (atToken(CythonTokenTypes.NOEXCEPT_KEYWORD)) {
      // "noexcept" alone makes a one-token EXCEPTION_DECL.
      SyntaxTreeBuilder builder = myContext.getBuilder();
      SyntaxTreeBuilder.Marker marker = builder.mark();
      nextToken();
      marker.done(CythonElementTypes.EXCEPTION_DECL);
    }
  }

  /**
   * Handles the name part of a declarator after an optional calling convention: pointers and
   * references recurse into parseNameDecl, an identifier becomes the name with an optional
   * assignment, and anything else is EMPTY.
   */
  private DeclaratorType parseSimpleNameDecl(boolean requireEmpty, boolean requireNonEmpty, boolean assignable) {
    parseCallingConventionDecl();

    if (atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP)) {
      // pointer declarator: "*name" or "**name"
      nextToken();
      DeclaratorType type = parseNameDecl(requireEmpty, requireNonEmpty, assignable);
      // An empty inner declarator, as in the abstract "int *", still counts as VARIABLE; "**" is
      // one EXP token, so "**p" recurses once on "p".
      return type != DeclaratorType.EMPTY ? type : DeclaratorType.VARIABLE;
    }
    if (atToken(PyTokenTypes.AND)) {
      nextToken();
      // Unlike the pointer case, a bare "&" with nothing after it returns EMPTY.
      return parseNameDecl(requireEmpty, requireNonEmpty, assignable);
    }
    SyntaxTreeBuilder builder = myContext.getBuilder();
    // Both markers open before the name so that, for "x = 5", they can later cover it as
    // TARGET_EXPRESSION inside ASSIGNMENT_STATEMENT; every other path drops them.
    SyntaxTreeBuilder.Marker assignment = builder.mark();
    SyntaxTreeBuilder.Marker target = builder.mark();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      if (requireEmpty) {
        // The error is reported but the name is still parsed, so the tree stays complete.
        myBuilder.error(PyParsingBundle.message("PARSE.declarator.should.be.empty"));
      }
      // Operator names are recognised only when a name is required; otherwise "operator" is
      // treated as an ordinary identifier.
      if ("operator".equals(builder.getTokenText()) && requireNonEmpty) {
        // C++ operator declaration, e.g. "operator+=" or "operator()"
        nextToken();
        var firstOp = myBuilder.getTokenText();
        var ops = ImmutableSet.of("+", "-", "*", "/", "<", "=", ">", "!", "%", "&", "|", "(", "[", "^", "~", ",",
                                  "+=", "-=", "*=", "/=", "<=", "==", ">=", "!=", "%=", "&=", "|=", "^=");
        // An unknown symbol after "operator" is left unconsumed, and the result is still VARIABLE.
        if (ops.contains(firstOp)) {
          nextToken();
          var secondOp = myBuilder.getTokenText();
          // "operator(" must be followed by ")" and "operator[" by "]", compared by token text.
          if ("(".equals(firstOp)) {
            checkMatches(")", PyParsingBundle.message("PARSE.expected.rpar"));
          }
          else if ("[".equals(firstOp)) {
            checkMatches("]", PyParsingBundle.message("PARSE.expected.rbracket"));

          }
          else if (ImmutableSet.of("+", "-", "|", "&").contains(firstOp) && (firstOp != null && firstOp.equals(secondOp))) {
            // When the next token has the same text as the first, as with two "+" tokens, it is
            // consumed as part of the operator.
            nextToken();
          }
          else if ("=".equals(secondOp) && "~".equals(firstOp)) {
            nextToken();
          }
        }
        // Operator declarations never produce a target or assignment node.
        target.drop();
        assignment.drop();
        return DeclaratorType.VARIABLE;
      }
      nextToken();
      // parseCanonicalName then runs on what follows the name, delegating to the expression
      // parser's string-literal routine.
      parseCanonicalName();
      // When assignable is false, "=" is left for the caller to handle.
      if (atToken(PyTokenTypes.EQ) && assignable) {
        target.done(PyElementTypes.TARGET_EXPRESSION);
        nextToken();
        getExpressionParser().parseSingleExpression(false);
        assignment.done(PyElementTypes.ASSIGNMENT_STATEMENT);
      }
      else {
        target.drop();
        assignment.drop();
      }
      return DeclaratorType.VARIABLE;
    }
    target.drop();
    assignment.drop();
    // Example: in "(int)" the declarator after "int" is ")"; this is EMPTY, with an error only if
    // a name was required.
    if (requireNonEmpty) {
      myBuilder.error(PyParsingBundle.message("PARSE.expected.identifier"));
    }
    return DeclaratorType.EMPTY;
  }

  private void parseCallingConventionDecl() {
    if (atToken(PyTokenTypes.IDENTIFIER) && CythonNames.CALLING_CONVENTIONS.contains(myBuilder.getTokenText())) {
      // A calling convention becomes a one-token CALLING_CONVENTION_DECL; otherwise nothing is
      // consumed.
      buildTokenElement(CythonElementTypes.CALLING_CONVENTION_DECL, myBuilder);
    }
    else {
      return;
    }
  }

  protected void parseCanonicalName() {
    getExpressionParser().parseStringLiteralExpression();
  }

  protected void parseBaseTypeDecl(boolean requireNonEmpty) {
    // "const" is skipped here only when "(" follows, so "const (int *)" takes the parenthesized
    // path; other "const" forms are handled in parseSimpleBaseTypeDecl.
    if (atToken(PyTokenTypes.IDENTIFIER, CONST_TOKEN) && myContext.getBuilder().lookAhead(1) == PyTokenTypes.LPAR) {
      nextToken();
    }
    if (atToken(PyTokenTypes.LPAR)) {
      parseComplexBaseTypeDecl();
    }
    else {
      parseSimpleBaseTypeDecl(requireNonEmpty);
    }
  }

  /**
   * Example "(int, char *)": "int" is parsed, the tentative declarator finds nothing, the comma
   * rolls it back, and the loop then parses "char" and skips "*" before ")" is matched. For "(int
   * *)" the tentative "*" declarator is kept.
   */
  private void parseComplexBaseTypeDecl() {
    SyntaxTreeBuilder builder = myContext.getBuilder();
    SyntaxTreeBuilder.Marker marker = builder.mark();
    nextToken();
    parseBaseTypeDecl(false);
    SyntaxTreeBuilder.Marker afterType = builder.mark();
    parseNameDecl(true, false, false);
    if (atToken(PyTokenTypes.COMMA)) {
      // Stars right after the first type are then skipped as bare tokens instead of a NAME_DECL.
      afterType.rollbackTo();  // oops, it wasn't an isolated name_decl
      while (atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP)) {
        nextToken();
      }
      while (atToken(PyTokenTypes.COMMA)) {
        nextToken();
        if (atToken(PyTokenTypes.RPAR)) {
          // C type has a tail ', )'
          nextToken();
          // we're done here
          marker.done(CythonElementTypes.COMPLEX_BASE_TYPE_DECL);
          // This early return has already consumed ")", so the checkMatches below is not reached.
          return;
        }
        parseBaseTypeDecl(false);
        while (atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP)) {
          nextToken();
        }
      }
    }
    else {
      // we had an isolated name_decl
      afterType.drop();
    }
    checkMatches(PyTokenTypes.RPAR, PyParsingBundle.message("PARSE.expected.rpar"));
    marker.done(CythonElementTypes.COMPLEX_BASE_TYPE_DECL);
  }

  private void parseSimpleBaseTypeDecl(boolean requireNonEmpty) {
    SyntaxTreeBuilder builder = myContext.getBuilder();

    // Up to two "const" tokens are accepted: this one stays outside the SIMPLE_BASE_TYPE_DECL
    // marker, the next one inside it.
    if (atToken(PyTokenTypes.IDENTIFIER, CONST_TOKEN)) {
      // a modifier immediately before the type is ok
      nextToken();
    }
    SyntaxTreeBuilder.Marker marker = builder.mark();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      if (atToken(PyTokenTypes.IDENTIFIER, CONST_TOKEN)) {
        nextToken();
      }
      if (atBaseTypeToken()) {
        // A Cython base type name is a single token; C types can be spelled over several tokens,
        // as in "unsigned long long int" or "double complex".
        if (CythonNames.BASE_CYTHON_TYPES.contains(builder.getTokenText())) {
          nextToken();
        }
        else {
          while (atToken(PyTokenTypes.IDENTIFIER) && CythonNames.BASE_TYPE_MODIFIERS.contains(builder.getTokenText())) {
            nextToken();
          }
          if (atToken(PyTokenTypes.IDENTIFIER) && CythonNames.BASE_C_TYPES.contains(builder.getTokenText())) {
            nextToken();
          }
          if (atToken(PyTokenTypes.IDENTIFIER, COMPLEX_TOKEN)) {
            // "double complex"
            nextToken();
          }
        }
      }
      else {
        if (atDottedName()) {
          parseDottedName();
        }
        else {
          SyntaxTreeBuilder.Marker ref = builder.mark();
          nextToken();
          // Without requireNonEmpty, or when another identifier follows as in "Foo bar", the
          // identifier is taken as a type reference.
          if (!requireNonEmpty ||
              atToken(PyTokenTypes.IDENTIFIER)) {
            ref.done(getReferenceType());
          }
          else {
            // We should only allow an identifier name or enclosed
            // in parens after a tentative type identifier if requireNonEmpty is set or
            // "*" or "**" or "[]"  follows.
            if (atToken(PyTokenTypes.LPAR)) {
              SyntaxTreeBuilder.Marker atLeftParen = builder.mark();
              nextToken();
              // Here we allow pointers and references: *, **, &
              if (!atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP, PyTokenTypes.AND)) {
                // For "foo(x)" the identifier is not a type, so the whole base type is rolled back
                // and left for the declarator.
                ref.drop();
                atLeftParen.drop();
                marker.rollbackTo();
                return;
              }
              // For "Foo (*f)" the identifier stays consumed as the type but gets no reference
              // node, and the "(" is rewound for the declarator.
              ref.drop();
              atLeftParen.rollbackTo();
            }
            else if (!atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP, PyTokenTypes.LBRACKET, PyTokenTypes.AND)) {
              // Example: with requireNonEmpty, "x" before "=" or ":" is rolled back so it can be
              // parsed as the name.
              ref.drop();
              marker.rollbackTo();
              return;
            }
            else {
              ref.done(getReferenceType());
            }
          }
        }
      }
      if (atToken(PyTokenTypes.LBRACKET)) {
        // "[:, ::1]" is parsed as a memoryview subscript; otherwise each bracket group, as in
        // "vector[int]", is a template parameter list.
        if (atMemoryView()) {
          parseMemoryView();
        }
        else {
          while (atToken(PyTokenTypes.LBRACKET)) {
            parseTypeParametersDecl();
          }
        }
      }
      if (atToken(PyTokenTypes.DOT)) {
        // extension type in a module: "Foo.Bar"
        nextToken();
        parseIdentifier();
      }
      // Only one trailing "*" is absorbed into the base type; further stars are left for the
      // declarator.
      if (atToken(PyTokenTypes.MULT)) {
        nextToken();
      }
      marker.done(CythonElementTypes.SIMPLE_BASE_TYPE_DECL);
    }
    else {
      myBuilder.error(PyParsingBundle.message("PARSE.expected.identifier"));
      // Consuming the bad token keeps the parser moving forward after the error.
      nextToken();
      marker.drop();
    }
  }

  /**
   * The memoryview brackets become a SUBSCRIPTION_EXPRESSION built by the Python subscription
   * argument parser.
   */
  private void parseMemoryView() {
    var exprStart = myBuilder.mark();
    nextToken();
    ExpressionParsing parser = getParsingContext().getExpressionParser();
    parser.parseSubscriptionIndexArgumentList();
    exprStart.done(PyElementTypes.SUBSCRIPTION_EXPRESSION);

  }

  /**
   * True when "[" is followed by ":" directly or after one integer literal, so "[:]", "[::1]" and
   * "[1:]" qualify and "[int]" does not; the builder is always rewound.
   */
  private boolean atMemoryView() {
    var result = false;
    // short form: [::1], [:,:]
    // long form: [position="bar", ::1, overlapping]
    var marker = myContext.getBuilder().mark();
    nextToken();
    if (atToken(PyTokenTypes.INTEGER_LITERAL)) {
      nextToken();
    }
    if (atToken(PyTokenTypes.COLON)) {
      result = true;
    }
    marker.rollbackTo();
    return result;
  }

  private void parseTypeParametersDecl() {
    /* positional or keywords args enclosed in [ ]*/
    var marker = myBuilder.mark();
    nextToken();
    parsePositionalAndKeywordArgs();
    checkMatches(PyTokenTypes.RBRACKET, PyParsingBundle.message("PARSE.expected.rbracket"));
    // Each bracket group becomes a PARAMETER_LIST; a missing "]" reports an error but the list is
    // still completed.
    marker.done(PyElementTypes.PARAMETER_LIST);
  }

  /**
   * Each argument becomes a NAMED_PARAMETER, optionally prefixed by "name ="; for "[int, 3]" "int"
   * is parsed as a type and "3" as an expression, and "[]" yields an empty list.
   */
  private void parsePositionalAndKeywordArgs() {
    /* one or more of each enclosed in [ ]
      - keyword, can be assigned
      - template -> general list, another template type or const expr
    */
    while (!atToken(PyTokenTypes.RBRACKET)) {
      var namedParameter = myBuilder.mark();
      var marker = myBuilder.mark();
      if (atToken(PyTokenTypes.IDENTIFIER)) {
        nextToken();
        if (atToken(PyTokenTypes.EQ)) {
          nextToken();
          marker.drop();
        }
        else {
          // Without "=" the identifier is rewound so it can start the argument value itself.
          marker.rollbackTo();
        }
      }
      else {
        marker.rollbackTo();
      }
      if (atExpression()) {
        getExpressionParser().parseSingleExpression(false);
      }
      else {
        var typeDecl = myBuilder.mark();
        // Type arguments must not carry a declarator name; requireEmpty makes one an error.
        parseBaseTypeDecl(true);
        parseNameDecl(true, false, false);
        typeDecl.done(CythonElementTypes.COMPLEX_BASE_TYPE_DECL);
      }
      namedParameter.done(CythonElementTypes.NAMED_PARAMETER);
      if (atToken(PyTokenTypes.COMMA)) {
        nextToken();
      }
      else if (atToken(PyTokenTypes.RBRACKET)) {
        break;
      }
      else {
        // Stops at the first unexpected token; the caller's checkMatches then reports the missing
        // "]".
        myBuilder.error(PyParsingBundle.message("PARSE.expected.symbols", ",", "]"));
        break;
      }
    }
  }

  /**
   * "a.b.c" becomes nested references, ((a).b).c: each done closes the current reference and
   * precede opens one that wraps it, and the last unused marker is dropped.
   */
  private void parseDottedName() {
    SyntaxTreeBuilder builder = myContext.getBuilder();
    SyntaxTreeBuilder.Marker expr = builder.mark();
    assertCurrentToken(PyTokenTypes.IDENTIFIER);
    buildTokenElement(getReferenceType(), builder);
    while (atToken(PyTokenTypes.DOT)) {
      nextToken();
      parseIdentifier();
      expr.done(getReferenceType());
      expr = expr.precede();
    }
    expr.drop();
  }

  /**
   * Decides whether a template argument is a value or a type. Base type words are types; a
   * non-identifier such as "3" is an expression. After an identifier and optional dotted tail:
   * another identifier ("Foo bar"), a star before ")" or "]" ("Foo*]"), "(*" or "[]" mean a type;
   * anything else, such as "N," or "Foo*2", is an expression. The builder is rewound in every
   * case.
   */
  protected boolean atExpression() {
    if (atBaseTypeToken()) {
      return false;
    }
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      // TODO: is it possible to parse the dotted names right away in
      // order to avoid those marker juggling?
      var isType = false;
      var marker = myBuilder.mark();
      nextToken();
      // (1) we might have a dotted type name first
      while (atToken(PyTokenTypes.DOT)) {
        nextToken();
        parseIdentifier();
      }
      if (atToken(PyTokenTypes.IDENTIFIER)) {
        // a type name followed by an identifier, like this: "SomeType foo"
        isType = true;
      }
      else if (atAnyOfTokens(PyTokenTypes.MULT, PyTokenTypes.EXP)) {
        // a pointer type closing the list: "SomeType*)" or "SomeType**]"
        nextToken();
        isType = atAnyOfTokens(PyTokenTypes.RPAR, PyTokenTypes.RBRACKET);
      }
      else if (atToken(PyTokenTypes.LPAR)) {
        nextToken();
        // (2) we could have a function pointer "SomeType (*Foo)(int, double)"
        // Note: more leading parens like "SomeType (((*Foo)))" are not handled
        isType = atToken(PyTokenTypes.MULT);
      }
      else if (atToken(PyTokenTypes.LBRACKET)) {
        nextToken();
        // (3) an empty array specifier means a type
        isType = atToken(PyTokenTypes.RBRACKET);
      }
      marker.rollbackTo();
      return !isType;
    }
    else {
      return true;
    }
  }

  /**
   * True only for an identifier followed by "."; nothing is consumed.
   */
  private boolean atDottedName() {
    var result = false;
    var marker = myContext.getBuilder().mark();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      nextToken();
      result = atToken(PyTokenTypes.DOT);
    }
    marker.rollbackTo();
    return result;
  }

  /**
   * Checks token text only, not token type.
   */
  private boolean atBaseTypeToken() {
    var s = myContext.getBuilder().getTokenText();
    return CythonNames.BASE_C_TYPES.contains(s) ||
           CythonNames.BASE_CYTHON_TYPES.contains(s) ||
           CythonNames.BASE_TYPE_MODIFIERS.contains(s);
  }

  private boolean parseIdentifier() {
    return checkMatches(PyTokenTypes.IDENTIFIER, PyParsingBundle.message("PARSE.expected.identifier"));
  }

  /**
   * Matches by token text rather than token type; on a match it advances, otherwise it reports the
   * error and does not advance. At end of input getTokenText yields no text, so the comparison
   * fails.
   */
  protected boolean checkMatches(@NotNull String text, @Nls @NotNull String message) {
    if (text.equals(myBuilder.getTokenText())) {
      myBuilder.advanceLexer();
      return true;
    }
    else {
      myBuilder.error(message);
      return false;
    }
  }
}
