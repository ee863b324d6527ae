/*
 * Splits Chameleon page templates into tokens through a hand-written state machine behind the
 * FlexLexer interface. advance reads the state to choose a rule and sets the next state: plain
 * text and open tags share one rule, and a tal:, metal: or i18n: prefix inside a tag leads through
 * statement name, '=' and quoted value. "${" and "<?python" switch into Python modes, and each
 * Python token comes from a fresh PythonLexer run that python() cuts short before the closing
 * text. myReturnState and myBraceDepth record where a substitution returns to and how deeply its
 * braces nest; reset must be called before the first advance.
 */
package com.intellij.python.pyramid.templates.lexer;

import com.intellij.lexer.FlexLexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.lexer.PythonLexer;

import java.io.Reader;

/**
 * The Chameleon template lexer: template text, TAL/METAL/i18n attributes of tags (prefix, statement name, '=', the quoted
 * value as Python tokens), ${...} substitutions and <?python ... ?> code blocks, both as Python tokens.
 */
public class _ChameleonFlexLexer implements FlexLexer {
  /**
   * YYINITIAL is text outside tags and IN_TAG is inside an open tag. The other states each lex one
   * part of an attribute, a substitution or a code block.
   */
  public static final int YYINITIAL = 0, IN_TAG = 1, STATEMENT_NAME = 2, STATEMENT_EQ = 3, ATTRIBUTE_VALUE = 4, SUBSTITUTION = 5, CODE = 6;
  /**
   * Order does not matter, because a prefix has to match exactly at the position and must follow
   * whitespace, so "metal:" never matches as "tal:".
   */
  private static final String[] PREFIXES = {"tal:", "metal:", "i18n:"};
  private final PythonLexer myPython = new PythonLexer();
  private CharSequence myBuffer = "";
  private int myEnd, myPos, myTokenStart, myTokenEnd;
  private int myState;
  /**
   * Which state a "${...}" returns to after its closing brace: YYINITIAL, IN_TAG or
   * ATTRIBUTE_VALUE.
   */
  private int myReturnState = YYINITIAL;
  private char myQuote;
  /**
   * Counts '{' minus '}' inside a substitution, so that only a '}' at depth 0 closes it. For "${
   * {1:2} }" the inner '}' takes the depth from 1 back to 0, and only the last '}' ends the
   * substitution.
   */
  private int myBraceDepth;

  public _ChameleonFlexLexer(Reader in) {
  }

  @Override public void yybegin(int state) { myState = state; }
  @Override public int yystate() { return myState; }
  @Override public int getTokenStart() { return myTokenStart; }
  @Override public int getTokenEnd() { return myTokenEnd; }

  @Override
  public void reset(CharSequence buf, int start, int end, int initialState) {
    myBuffer = buf;
    myPos = start;
    myEnd = end;
    myState = initialState;
    // Clears the substitution bookkeeping, so state from an earlier buffer never carries over.
    myReturnState = YYINITIAL;
    myBraceDepth = 0;
  }

  private boolean at(int pos, String s) {
    // Returns false when s would run past myEnd, so lookahead never reads outside the lexed range.
    if (pos + s.length() > myEnd) return false;
    for (int i = 0; i < s.length(); i++) if (myBuffer.charAt(pos + i) != s.charAt(i)) return false;
    return true;
  }

  /**
   * Every token starts at myPos, and myPos moves to its end. Each return from advance therefore
   * consumes exactly [start, end).
   */
  private IElementType token(IElementType type, int end) {
    myTokenStart = myPos;
    myTokenEnd = end;
    myPos = end;
    return type;
  }

  private String prefixAt(int pos) {
    // A prefix counts only at the buffer start or after whitespace, so "xtal:foo" stays template
    // text.
    if (pos > 0 && !Character.isWhitespace(myBuffer.charAt(pos - 1))) return null;
    for (String p : PREFIXES) if (at(pos, p)) return p;
    return null;
  }

  @Override
  public IElementType advance() {
    // Returns null at myEnd, which FlexLexer callers read as end of input.
    if (myPos >= myEnd) return null;
    char c = myBuffer.charAt(myPos);
    switch (myState) {
      case YYINITIAL, IN_TAG -> {
        if (at(myPos, "${")) {
          // Remembers whether the substitution began in text or in a tag, so lexing resumes in
          // that state after the '}'.
          myReturnState = myState;
          myState = SUBSTITUTION;
          myBraceDepth = 0;
          return token(ChameleonTokenTypes.SUBSTITUTION_EXPR, myPos + 2);
        }
        if (at(myPos, "<?python")) {
          myState = CODE;
          IElementType start = token(ChameleonTokenTypes.PYTHON_TAG_START, myPos + "<?python".length());
          return start;
        }
        // Prefixes are recognised only inside tags, so "tal:" in body text is plain characters.
        String prefix = myState == IN_TAG ? prefixAt(myPos) : null;
        if (prefix != null) {
          myState = STATEMENT_NAME;
          IElementType type = prefix.startsWith("tal") ? ChameleonTokenTypes.TAL_STATEMENT
                              : prefix.startsWith("metal") ? ChameleonTokenTypes.METAL_STATEMENT : ChameleonTokenTypes.I18N_STATEMENT;
          return token(type, myPos + prefix.length());
        }
        int i = myPos;
        // Consumes text up to the next "${", "<?python" or (inside a tag) prefix, and changes
        // state on the way. For `<div tal:content="x">` the '<' followed by 'd' switches to IN_TAG
        // and the scan stops before "tal:", which gives the token "<div ". The prefix, "content",
        // '=', the quote, the Python token x and the closing quote follow, and a last scan takes
        // ">" and returns to YYINITIAL.
        while (i < myEnd && !at(i, "${") && !at(i, "<?python") && (myState != IN_TAG || prefixAt(i) == null)) {
          char ch = myBuffer.charAt(i);
          i++;
          // Only '<' followed by a letter opens a tag, so "</div>" and "a < b" stay in YYINITIAL.
          if (myState == YYINITIAL && ch == '<' && i < myEnd && Character.isLetter(myBuffer.charAt(i))) {
            myState = IN_TAG;
          }
          else if (myState == IN_TAG && ch == '>') {
            myState = YYINITIAL;
          }
        }
        return token(ChameleonTokenTypes.TEMPLATE_CHARACTERS, i);
      }
      case STATEMENT_NAME -> {
        int i = myPos;
        while (i < myEnd && (Character.isLetterOrDigit(myBuffer.charAt(i)) || myBuffer.charAt(i) == '-' || myBuffer.charAt(i) == '_')) i++;
        myState = STATEMENT_EQ;
        // An empty name produces no token: lexing goes straight on in STATEMENT_EQ at the same
        // position.
        if (i == myPos) return advance();
        return token(ChameleonTokenTypes.TAL_STATEMENT_NAME, i);
      }
      case STATEMENT_EQ -> {
        if (Character.isWhitespace(c)) {
          int i = myPos;
          while (i < myEnd && Character.isWhitespace(myBuffer.charAt(i))) i++;
          return token(TokenType.WHITE_SPACE, i);
        }
        if (c == '=') return token(ChameleonTokenTypes.EQ, myPos + 1);
        if (c == '"' || c == '\'') {
          myQuote = c;
          myState = ATTRIBUTE_VALUE;
          return token(ChameleonTokenTypes.ATTR_START_DELIM, myPos + 1);
        }
        // Anything other than whitespace, '=' or a quote ends the statement without a value. The
        // same character is lexed again as tag text.
        myState = IN_TAG;
        return advance();
      }
      case ATTRIBUTE_VALUE -> {
        if (c == myQuote) {
          myState = IN_TAG;
          return token(ChameleonTokenTypes.ATTR_END_DELIM, myPos + 1);
        }
        if (at(myPos, "${")) {
          myReturnState = ATTRIBUTE_VALUE;
          myState = SUBSTITUTION;
          myBraceDepth = 0;
          return token(ChameleonTokenTypes.SUBSTITUTION_EXPR, myPos + 2);
        }
        // Python tokens inside the attribute stop before the matching quote, which the branch
        // above then closes.
        return python(String.valueOf(myQuote));
      }
      case SUBSTITUTION -> {
        // Closes the substitution only at depth 0. A nested '}' is counted down below and lexed as
        // Python.
        if (c == '}' && myBraceDepth == 0) {
          myState = myReturnState;
          return token(PyTokenTypes.RBRACE, myPos + 1);
        }
        if (c == '{') myBraceDepth++;
        else if (c == '}') myBraceDepth--;
        // Braces update the depth by their first character only, and then go to the Python lexer
        // like any other token.
        return python("}");
      }
      case CODE -> {
        if (at(myPos, "?>")) {
          // A code block always returns to YYINITIAL, whichever state it was entered from.
          myState = YYINITIAL;
          return token(ChameleonTokenTypes.PYTHON_TAG_END, myPos + 2);
        }
        // Spaces directly after "<?python" become their own PYTHON_CODE token and are not lexed as
        // Python indentation.
        if (c == ' ' && myPos > 0 && at(myPos - "<?python".length(), "<?python")) {
          int i = myPos;
          while (i < myEnd && myBuffer.charAt(i) == ' ') i++;
          return token(ChameleonTokenTypes.PYTHON_CODE, i);
        }
        return python("?>");
      }
      default -> {
        return token(TokenType.BAD_CHARACTER, myPos + 1);
      }
    }
  }

  /** One Python token, ending before the text that closes the Python part. */
  private IElementType python(String stop) {
    // Restarts the Python lexer at myPos in its initial state for each token, so Python lexing
    // keeps no state from one token to the next.
    myPython.start(myBuffer, myPos, myEnd, 0);
    IElementType type = myPython.getTokenType();
    // At least one character is consumed even when the Python lexer reports no progress, so
    // advance always moves forward.
    int end = Math.max(myPos + 1, myPython.getTokenEnd());
    // The search for the stop text begins one character in. For stop "}" and input "a}" the token
    // is "a", and the '}' is left for the caller's close check.
    for (int i = myPos + 1; i < end; i++) {
      if (at(i, stop)) {
        end = i;
        break;
      }
    }
    return token(type == null ? TokenType.BAD_CHARACTER : type, end);
  }
}
