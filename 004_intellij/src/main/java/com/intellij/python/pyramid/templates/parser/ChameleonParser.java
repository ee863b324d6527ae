/*
 * Builds the template tree from the token stream: TAL, METAL and i18n statements become attribute
 * nodes with value nodes, Python tag regions become code blocks, and substitutions get their own
 * nodes, while every other token stays a leaf under the root. Values are parsed by statement name,
 * and Python statements and expressions go to the shared parsing context, which reads the same
 * PsiBuilder, so template and Python markers nest in one tree.
 */
package com.intellij.python.pyramid.templates.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.parsing.ParsingContext;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChameleonParser implements PsiParser, ChameleonElementTypes, ChameleonTokenTypes {

  /**
   * Statement names matched against the token text after a TAL or METAL prefix; CONTEXT_TOK holds
   * content.
   */
  @NonNls protected static final String EXTEND_MACRO_TOK = "extend-macro";
  @NonNls protected static final String USE_MACRO_TOK = "use-macro";
  @NonNls protected static final String DEFINE_TOK = "define";
  @NonNls protected static final String SWITCH_TOK = "switch";
  @NonNls protected static final String CASE_TOK = "case";
  @NonNls protected static final String OMIT_TAG_TOK = "omit-tag";
  @NonNls protected static final String REPEAT_TOK = "repeat";
  @NonNls protected static final String REPLACE_TOK = "replace";
  @NonNls protected static final String CONTEXT_TOK = "content";
  @NonNls protected static final String CONDITION_TOK = "condition";
  @NonNls protected static final String ATTRIBUTES_TOK = "attributes";

  @NotNull
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    // The root marker wraps everything the loop consumes, which runs to end of input.
    final PsiBuilder.Marker rootMarker = builder.mark();
    Parsing parsing = new Parsing(builder);
    parsing.parseDocument();
    rootMarker.done(root);

    return builder.getTreeBuilt();
  }

  private static class Parsing {
    private final PsiBuilder myBuilder;
    protected ParsingContext myContext;

    Parsing(PsiBuilder builder) {
      this.myBuilder = builder;
      this.myContext = new ChameleonParsingContext(this.myBuilder);
    }

    private void parseDocument() {
      // Unrecognised tokens are skipped as leaves, which also consumes the closing delimiter that
      // METAL and i18n value parsing leave in place.
      while (!myBuilder.eof()) {
        if (token() == TAL_STATEMENT) {
          parseTalStatement();
        }
        else if (token() == METAL_STATEMENT) {
          parseMetalStatement();
        }
        else if (token() == I18N_STATEMENT) {
          parseI18nStatement();
        }
        else if (token() == PYTHON_TAG_START) {
          PsiBuilder.Marker mark = mark();
          advance();
          if (token() == PYTHON_CODE) {
            advance(); // skip code block
          }
          // Parses statements until the closing tag or end of input, each in a fresh empty scope;
          // a STATEMENT_BREAK between them, such as the one the lexer adds before the closing tag,
          // is consumed.
          while(token() != PYTHON_TAG_END && token() != null) {
            this.myContext.pushScope(this.myContext.emptyParsingScope());
            this.myContext.getStatementParser().parseStatement();
            this.myContext.popScope();
            if (token() == PyTokenTypes.STATEMENT_BREAK) {
              advance();
            }
          }
          if (token() == PYTHON_TAG_END) {
            advance();
          } else {
            // Without a closing tag an empty error element is added and the code block still
            // closes.
            error(PythonProBundle.message("chameleon.closing.tag.expected.error"));
          }
          mark.done(CODE_BLOCK);
        }

        else if (token() == ChameleonTokenTypes.SUBSTITUTION_EXPR) {
          parseSubstitution();
        }
        else {
          advance();
        }
      }
    }

    private void parseI18nStatement() {
      PsiBuilder.Marker mark = mark();
      advance();
      if (token() == TAL_STATEMENT_NAME) {
        advance();
        parseI18nValue();
      }
      mark.done(CHAMELEON_ATTRIBUTE);
    }

    private void parseMetalStatement() {
      PsiBuilder.Marker mark = mark();
      advance();
      if (token() == TAL_STATEMENT_NAME) {
        String statementName = myBuilder.getTokenText();
        advance();
        parseMetalValue(statementName);
      }
      mark.done(CHAMELEON_ATTRIBUTE);
    }

    private void parseMetalValue(String statementName) {
      // Skips the token between name and value without checking its type; if no opening delimiter
      // follows, no value node is made.
      advance();
      if (token() == ChameleonTokenTypes.ATTR_START_DELIM) {
        PsiBuilder.Marker mark = mark();
        advance();
        // Empty values and METAL statements other than extend-macro and use-macro are skipped
        // token by token; only those two hold an expression to parse.
        if (token() == ATTR_END_DELIM || !(statementName.equals(EXTEND_MACRO_TOK) || statementName.equals(USE_MACRO_TOK))) {
          while (token() != null && token() != ATTR_END_DELIM) {
            // withouth content for meta method referencies
            advance();
          }
        }
        else {
          parseExpression();
        }

        if (token() != ATTR_END_DELIM) {
          error(PythonProBundle.message("chameleon.closing.quote.expected.error"));
        }
        mark.done(CHAMELEON_ATTRIBUTE_VALUE);
      }
    }

    /**
     * Values of i18n statements are never parsed; the tokens up to the closing delimiter stay
     * leaves of the value node.
     */
    private void parseI18nValue() {
      advance();
      if (token() == ChameleonTokenTypes.ATTR_START_DELIM) {
        PsiBuilder.Marker mark = mark();
        while (token() != null && token() != ATTR_END_DELIM) {
          advance();
        }

        if (token() != ATTR_END_DELIM) {
          error(PythonProBundle.message("chameleon.closing.quote.expected.error"));
        }
        mark.done(CHAMELEON_ATTRIBUTE_VALUE);
      }
    }

    private void parseTalStatement() {
      PsiBuilder.Marker mark = mark();
      advance();
      if (token() == ChameleonTokenTypes.TAL_STATEMENT_NAME) {
        String statementName = myBuilder.getTokenText();
        advance();
        parseTalValue(statementName);
      }
      mark.done(CHAMELEON_ATTRIBUTE);
    }

    private void parseTalValue(String statementName) {
      advance();
      if (token() == ChameleonTokenTypes.ATTR_START_DELIM) {
        PsiBuilder.Marker mark = mark();
        // The value node includes the opening delimiter and, unlike METAL and i18n values, the
        // closing one too.
        advance();
        parseContent(statementName);
        if (token() == ATTR_END_DELIM) {
          advance();
        }
        else {
          error(PythonProBundle.message("chameleon.closing.quote.expected.error"));
        }
        mark.done(CHAMELEON_ATTRIBUTE_VALUE);
      }
    }

    private void parseContent(String name) {
      // An empty value parses nothing. Names not listed below also parse nothing, so parseTalValue
      // reports a missing closing quote at the first value token.
      if (token() == ATTR_END_DELIM) return;
      if (DEFINE_TOK.equals(name)) {
        parseDefine();
      }
      else if (SWITCH_TOK.equals(name)) {
        parseSwitch();
      }
      else if (CASE_TOK.equals(name)) {
        parseCase();
      }
      else if (OMIT_TAG_TOK.equals(name)) {
        parseOmitTag();
      }
      else if (REPEAT_TOK.equals(name)) {
        parseRepeat();
      }
      else if (REPLACE_TOK.equals(name)) {
        parseReplace();
      }
      else if (CONTEXT_TOK.equals(name)) {
        parseContent();
      }
      else if (CONDITION_TOK.equals(name)) {
        parseCondition();
      }
      else if (ATTRIBUTES_TOK.equals(name)) {
        parseAttributes();
      }
    }

    private void parseAttributes() {
      // Skips the attribute name; a following colon or minus marks a two-part name such as
      // xlink:href or data-id, so two more tokens go. For href url; title t, url is parsed, then
      // the semicolon starts another round for title t.
      advance();
      if (token() == PyTokenTypes.COLON || token() == PyTokenTypes.MINUS) {
        advance();
        advance();
      }

      parseExpression();
      if (token() == PyTokenTypes.SEMICOLON) {
        advance();
        parseAttributes();
      }
    }

    private void parseExpression() {
      if (token() == ATTR_END_DELIM) return;
      final PsiBuilder.Marker marker = mark();
      // A first token followed by a colon is a type prefix: string goes to string handling, load
      // is skipped to the delimiter, and any other prefix, such as python, parses a Python
      // expression. With no colon the marker rolls back and the first token belongs to the
      // expression; in a + b the token after a is a plus, so parsing restarts at a.
      String type = myBuilder.getTokenText();
      advance();
      if (token() == PyTokenTypes.COLON) {
        marker.drop();
        advance();
        if ("string".equals(type)) {
          parseExpressionString();
        }
        else if ("load".equals(type)){
          parseExpressionLoad();
        }
        else {
            myContext.getExpressionParser().parseExpression();
        }
      }
      else {
        marker.rollbackTo();

        myContext.getExpressionParser().parseExpression();
      }
    }

    private void parseExpressionLoad() {
      while (token() != null && token() != ATTR_END_DELIM) {
        advance();
      }
    }

    private void parseExpressionString() {
      // Only a substitution at the very start is recognised; other text goes to the Python
      // expression parser.
      if (token() == SUBSTITUTION_EXPR) {
        parseSubstitution();
      }
      else {
        // parse as simple string content
        myContext.getExpressionParser().parseExpression();
      }
    }

    private void parseSubstitution() {
      PsiBuilder.Marker mark = mark();
      // Expects one expression and a closing brace; if the brace is missing, the error also skips
      // the current token, which stays inside the node.
      advance(); //substitution expr
      parseExpression();
      if (token() != PyTokenTypes.RBRACE) {
        error(PythonProBundle.message("chameleon.closing.brace.expected.error"));
      }
      else {
        advance();
      }
      // Qualified because SUBSTITUTION also names a token type in ChameleonTokenTypes, which this
      // class implements too.
      mark.done(ChameleonElementTypes.SUBSTITUTION);
    }

    private void parseCondition() {
      parseExpression();
    }

    private void parseContent() {
      String text = myBuilder.getTokenText();
      if ("structure".equals(text) || "text".equals(text)) {
        advance();
      }
      parseExpression();
    }

    private void parseReplace() {
      String text = myBuilder.getTokenText();
      if ("structure".equals(text)) {
        advance();
      }
      parseExpression();
    }

    private void parseRepeat() {
      // The loop variable is a primary expression and the iterated expression follows, both under
      // one repeat node, as in item items.
      PsiBuilder.Marker mark = mark();
      myContext.getExpressionParser().parsePrimaryExpression(true);
      parseExpression();
      mark.done(CHAMELEON_REPEAT);
    }

    private void parseOmitTag() {
      parseExpression();
    }

    private void parseCase() {
      parseExpression();
    }

    private void parseSwitch() {
      parseExpression();
    }

    private void parseDefine() {
      // A define holds an optional global or local keyword, a variable and a value. A semicolon
      // starts another define nested inside this one, so a 1; b 2 yields an outer define whose
      // node also holds the define for b.
      PsiBuilder.Marker mark = mark();
      String text = myBuilder.getTokenText();
      if ("global".equals(text) || "local".equals(text)) {
        advance();
      }
      myContext.getExpressionParser().parsePrimaryExpression(true);
      parseExpression();
      if (token() == PyTokenTypes.SEMICOLON) {
        advance();
        parseDefine();
      }
      mark.done(CHAMELEON_DEFINE);
    }

    private IElementType token() {
      return myBuilder.getTokenType();
    }

    private PsiBuilder.Marker mark() {
      return myBuilder.mark();
    }

    private void advance() {
      myBuilder.advanceLexer();
    }

    /**
     * Adds an empty error element at the current token and then skips that token so parsing moves
     * on; a given marker is dropped.
     */
    private void error(@Nullable PsiBuilder.Marker marker, @Nls @NotNull String errorString) {
      PsiBuilder.Marker err = mark();
      err.error(errorString);
      advance();
      if (marker != null) {
        marker.drop();
      }
    }

    private void error(@Nls @NotNull String errorString) {
      error(null, errorString);
    }
  }
}
