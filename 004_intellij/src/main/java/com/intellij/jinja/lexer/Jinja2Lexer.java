/*
 * Lexes the whole range eagerly inside start, recording each token's bounds, its type and the
 * state in force where it begins. The getters then replay those records one index at a time as
 * advance is called. Because each token keeps the state at its start, a restart from any recorded
 * token through getState continues exactly as a full pass would. Outside a construct only openers
 * and comments are recognized; inside one, the lexer stays in the tag or expression state until
 * that state's own closer.
 */
package com.intellij.jinja.lexer;

import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lexer.LexerBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Splits a Jinja2 template into data text and template constructs: tags ({% %}), expressions ({{ }}) and comments ({# #}),
 * with the trimming delimiter forms; inside a construct: names, strings, numbers, operators and whitespace.
 * States: 0 data text, 1 inside a tag, 2 inside an expression.
 */
public class Jinja2Lexer extends LexerBase {
  private static final Set<String> WORD_OPERATORS = Set.of("and", "or", "not", "is", "if", "else");
  /**
   * Empty until start is called, so the getters never see null.
   */
  private CharSequence myBuffer = "";
  private int myEnd;
  /**
   * Each entry is {start, end, state at start}; myTypes holds that token's type at the same index.
   */
  private final List<int[]> myTokens = new ArrayList<>();
  private final List<IElementType> myTypes = new ArrayList<>();
  private int myIndex;

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    myTokens.clear();
    myTypes.clear();
    myIndex = 0;
    // Starting in initialState lets a restart inside a tag or expression carry on lexing its
    // contents.
    int pos = startOffset, state = initialState;
    while (pos < endOffset) {
      int tokenStart = pos, stateAtStart = state;
      IElementType type;
      if (state == 0) {
        if (at(pos, "{#")) {
          int close = indexOf("#}", pos + 2);
          // A comment is one token; with no closer it runs to the end of the range, so "{# a" is a
          // single unclosed-comment token.
          type = close < 0 ? DjangoTemplateTokenTypes.DJANGO_UNCLOSED_BLOCK_COMMENT : DjangoTemplateTokenTypes.DJANGO_COMMENT;
          pos = close < 0 ? endOffset : close + 2;
        }
        else if (at(pos, "{%")) {
          // The longer forms are tested once "{%" has matched: "{%-" and "{%+" give
          // three-character tokens, "{%" alone a two-character one.
          type = at(pos, "{%-") ? Jinja2TokenTypes.TAG_START_TRIM : at(pos, "{%+") ? Jinja2TokenTypes.TAG_START_PRESERVE : DjangoTemplateTokenTypes.DJANGO_TAG_START;
          pos += type == DjangoTemplateTokenTypes.DJANGO_TAG_START ? 2 : 3;
          state = 1;
        }
        else if (at(pos, "{{")) {
          type = at(pos, "{{-") ? Jinja2TokenTypes.EXPRESSION_START_TRIM : DjangoTemplateTokenTypes.DJANGO_EXPRESSION_START;
          pos += type == DjangoTemplateTokenTypes.DJANGO_EXPRESSION_START ? 2 : 3;
          state = 2;
        }
        else {
          // Text runs up to the next opener; since none starts at this position, at least one
          // character is taken, so the loop always advances.
          type = DjangoTemplateTokenTypes.TEMPLATE_TEXT;
          while (pos < endOffset && !at(pos, "{#") && !at(pos, "{%") && !at(pos, "{{")) pos++;
        }
      }
      else {
        char c = myBuffer.charAt(pos);
        // Each state knows only its own closer: inside a tag "}}" lexes as two RBRACE tokens,
        // inside an expression "%}" as OPERATOR then RBRACE. The closer is checked before the '-'
        // operator, so in "x-%}" the dash belongs to TAG_END_TRIM.
        if (state == 1 && (at(pos, "%}") || at(pos, "-%}"))) {
          type = at(pos, "-%}") ? Jinja2TokenTypes.TAG_END_TRIM : DjangoTemplateTokenTypes.DJANGO_TAG_END;
          pos += type == Jinja2TokenTypes.TAG_END_TRIM ? 3 : 2;
          state = 0;
        }
        else if (state == 2 && (at(pos, "}}") || at(pos, "-}}"))) {
          type = at(pos, "-}}") ? Jinja2TokenTypes.EXPRESSION_END_TRIM : DjangoTemplateTokenTypes.DJANGO_EXPRESSION_END;
          pos += type == Jinja2TokenTypes.EXPRESSION_END_TRIM ? 3 : 2;
          state = 0;
        }
        else if (Character.isWhitespace(c)) {
          type = TokenType.WHITE_SPACE;
          while (pos < endOffset && Character.isWhitespace(myBuffer.charAt(pos))) pos++;
        }
        else if (Character.isJavaIdentifierStart(c)) {
          while (pos < endOffset && Character.isJavaIdentifierPart(myBuffer.charAt(pos))) pos++;
          String word = myBuffer.subSequence(tokenStart, pos).toString();
          // "in" has its own type and the other operator words are KEYWORD; every other name, such
          // as "true", is ID.
          type = word.equals("in") ? DjangoTemplateTokenTypes.IN : WORD_OPERATORS.contains(word) ? DjangoTemplateTokenTypes.KEYWORD : DjangoTemplateTokenTypes.ID;
        }
        else if (Character.isDigit(c)) {
          type = DjangoTemplateTokenTypes.NUMBER;
          // A dot joins a number only when a digit follows it: "1.5" is one NUMBER, while "1." is
          // NUMBER then DOT.
          while (pos < endOffset && (Character.isDigit(myBuffer.charAt(pos)) || myBuffer.charAt(pos) == '.' && pos + 1 < endOffset
                                     && Character.isDigit(myBuffer.charAt(pos + 1)))) pos++;
        }
        else if (c == '"' || c == '\'') {
          type = DjangoTemplateTokenTypes.STRING_LITERAL;
          // Past the opening quote, the scan stops at the same quote or at a newline and steps
          // over two characters after a backslash, so 'a\'b' stays one token.
          pos++;
          while (pos < endOffset && myBuffer.charAt(pos) != c && myBuffer.charAt(pos) != '\n') pos += myBuffer.charAt(pos) == '\\' ? 2 : 1;
          // Takes the closing quote, or the newline of an unterminated string, and clamps because
          // a trailing backslash can step past the end.
          pos = Math.min(endOffset, pos + 1);
        }
        else {
          type = switch (c) {
            case '.' -> DjangoTemplateTokenTypes.DOT;
            case ',' -> DjangoTemplateTokenTypes.COMMA;
            case ':' -> DjangoTemplateTokenTypes.COLON;
            case '(' -> DjangoTemplateTokenTypes.LPAR;
            case ')' -> DjangoTemplateTokenTypes.RPAR;
            case '[' -> DjangoTemplateTokenTypes.LBRACKET;
            case ']' -> DjangoTemplateTokenTypes.RBRACKET;
            case '{' -> DjangoTemplateTokenTypes.LBRACE;
            case '}' -> DjangoTemplateTokenTypes.RBRACE;
            case '|' -> DjangoTemplateTokenTypes.FILTER_BAR;
            case '=', '<', '>', '!', '+', '-', '*', '/', '%', '~' -> DjangoTemplateTokenTypes.OPERATOR;
            // Any other character becomes a one-character BAD_CHARACTER token.
            default -> DjangoTemplateTokenTypes.BAD_CHARACTER;
          };
          pos++;
          if (type == DjangoTemplateTokenTypes.OPERATOR) {
            // The two-character operators are ==, <=, >=, !=, ** and //; a lone = becomes EQ, so
            // {% set x = 1 %} yields EQ while x == 1 yields OPERATOR.
            boolean twoChar = pos < endOffset && (myBuffer.charAt(pos) == '=' && "=<>!".indexOf(c) >= 0 || c == '*' && myBuffer.charAt(pos) == '*'
                                                 || c == '/' && myBuffer.charAt(pos) == '/');
            if (twoChar) pos++;
            else if (c == '=') type = DjangoTemplateTokenTypes.EQ;
          }
        }
      }
      // The recorded state is the one before this token changed it, so an opener is stored with
      // state 0.
      myTokens.add(new int[]{tokenStart, pos, stateAtStart});
      myTypes.add(type);
    }
  }

  private boolean at(int pos, String s) {
    // Bounded by myEnd, so a pattern near the end simply fails instead of reading past the range.
    if (pos + s.length() > myEnd) return false;
    for (int i = 0; i < s.length(); i++) if (myBuffer.charAt(pos + i) != s.charAt(i)) return false;
    return true;
  }

  private int indexOf(String s, int from) {
    // Linear search for the first match at or after from; returns -1 when none fits before myEnd.
    for (int i = from; i + s.length() <= myEnd; i++) if (at(i, s)) return i;
    return -1;
  }

  @Override public int getState() { return myIndex < myTokens.size() ? myTokens.get(myIndex)[2] : 0; }
  /**
   * Past the last token the type is null, which ends lexing, with bounds at myEnd and state 0; an
   * empty range ends at once.
   */
  @Override public IElementType getTokenType() { return myIndex < myTypes.size() ? myTypes.get(myIndex) : null; }
  @Override public int getTokenStart() { return myIndex < myTokens.size() ? myTokens.get(myIndex)[0] : myEnd; }
  @Override public int getTokenEnd() { return myIndex < myTokens.size() ? myTokens.get(myIndex)[1] : myEnd; }
  @Override public void advance() { myIndex++; }
  @Override public CharSequence getBufferSequence() { return myBuffer; }
  @Override public int getBufferEnd() { return myEnd; }
}
