// Stand-in for the Python plug-in (host, not rebuilt): the Python lexer (names, keywords, numbers, strings, operators, comments, whitespace and line breaks).
package com.jetbrains.python.lexer;

import com.intellij.lexer.LexerBase;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;

public class PythonLexer extends LexerBase {
  private CharSequence myBuffer = "";
  private int myEnd, myTokenStart, myTokenEnd;
  private IElementType myTokenType;

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    myTokenEnd = startOffset;
    advance();
  }

  /**
   * The state is always 0 in this stub and start ignores initialState, unlike the plug-in's lexer,
   * which reports its lexing state so that relexing can resume partway through a buffer.
   */
  @Override public int getState() { return 0; }
  @Override public IElementType getTokenType() { return myTokenType; }
  @Override public int getTokenStart() { return myTokenStart; }
  @Override public int getTokenEnd() { return myTokenEnd; }
  @Override public @NotNull CharSequence getBufferSequence() { return myBuffer; }
  @Override public int getBufferEnd() { return myEnd; }

  @Override
  public void advance() {
    myTokenStart = myTokenEnd;
    if (myTokenStart >= myEnd) { myTokenType = null; return; }
    int i = myTokenStart;
    char c = myBuffer.charAt(i);
    if (c == '\n' || c == '\r') {
      i = c == '\r' && i + 1 < myEnd && myBuffer.charAt(i + 1) == '\n' ? i + 2 : i + 1;
      set(PyTokenTypes.LINE_BREAK, i);
    }
    else if (c == ' ' || c == '\t' || c == '\f') {
      while (i < myEnd && (myBuffer.charAt(i) == ' ' || myBuffer.charAt(i) == '\t' || myBuffer.charAt(i) == '\f')) i++;
      set(PyTokenTypes.SPACE, i);
    }
    else if (c == '\\' && i + 1 < myEnd && (myBuffer.charAt(i + 1) == '\n' || myBuffer.charAt(i + 1) == '\r')) {
      set(PyTokenTypes.BACKSLASH, i + 1);
    }
    else if (c == '#') {
      while (i < myEnd && myBuffer.charAt(i) != '\n' && myBuffer.charAt(i) != '\r') i++;
      set(PyTokenTypes.END_OF_LINE_COMMENT, i);
    }
    else if (Character.isJavaIdentifierStart(c) && c != '$') {
      // An f prefix yields a single plain string token in this stub, while the plug-in's lexer
      // splits an f-string into separate start, text and end tokens.
      int quote = stringStart(i);
      if (quote >= 0) { string(i, quote); return; }
      while (i < myEnd && Character.isJavaIdentifierPart(myBuffer.charAt(i)) && myBuffer.charAt(i) != '$') i++;
      IElementType keyword = PyTokenTypes.KEYWORDS.get(myBuffer.subSequence(myTokenStart, i).toString());
      set(keyword != null ? keyword : PyTokenTypes.IDENTIFIER, i);
    }
    else if (c == '"' || c == '\'') {
      string(i, i);
    }
    else if (Character.isDigit(c) || c == '.' && i + 1 < myEnd && Character.isDigit(myBuffer.charAt(i + 1))) {
      number(i);
    }
    else {
      for (int len = Math.min(3, myEnd - i); len > 0; len--) {
        IElementType op = PyTokenTypes.OPERATIONS_BY_TEXT.get(myBuffer.subSequence(i, i + len).toString());
        if (op != null) { set(op, i + len); return; }
      }
      set(PyTokenTypes.BAD_CHARACTER, i + 1);
    }
  }

  private void set(IElementType type, int end) { myTokenType = type; myTokenEnd = end; }

  /** The offset of the opening quote when a string prefix (r, b, u, f and pairs) starts here, else -1. */
  private int stringStart(int i) {
    int j = i;
    while (j < myEnd && j - i < 2 && "rRbBuUfF".indexOf(myBuffer.charAt(j)) >= 0) j++;
    return j > i && j < myEnd && (myBuffer.charAt(j) == '"' || myBuffer.charAt(j) == '\'') ? j : -1;
  }

  private void string(int start, int quoteAt) {
    char q = myBuffer.charAt(quoteAt);
    boolean triple = quoteAt + 2 < myEnd && myBuffer.charAt(quoteAt + 1) == q && myBuffer.charAt(quoteAt + 2) == q;
    boolean unicode = quoteAt > start && myBuffer.subSequence(start, quoteAt).toString().toLowerCase().contains("u");
    int i = quoteAt + (triple ? 3 : 1);
    while (i < myEnd) {
      char c = myBuffer.charAt(i);
      if (c == '\\') { i += 2; continue; }
      if (!triple && (c == '\n' || c == '\r')) break;
      if (c == q && (!triple || i + 2 < myEnd && myBuffer.charAt(i + 1) == q && myBuffer.charAt(i + 2) == q)) { i += triple ? 3 : 1; break; }
      i++;
    }
    set(triple ? (unicode ? PyTokenTypes.TRIPLE_QUOTED_UNICODE : PyTokenTypes.TRIPLE_QUOTED_STRING)
               : (unicode ? PyTokenTypes.SINGLE_QUOTED_UNICODE : PyTokenTypes.SINGLE_QUOTED_STRING), Math.min(i, myEnd));
  }

  private void number(int i) {
    IElementType type = PyTokenTypes.INTEGER_LITERAL;
    if (myBuffer.charAt(i) == '0' && i + 1 < myEnd && "xXoObB".indexOf(myBuffer.charAt(i + 1)) >= 0) {
      i += 2;
      while (i < myEnd && (Character.isLetterOrDigit(myBuffer.charAt(i)) || myBuffer.charAt(i) == '_')) i++;
      set(type, i);
      return;
    }
    while (i < myEnd) {
      char c = myBuffer.charAt(i);
      if (Character.isDigit(c) || c == '_') i++;
      else if (c == '.' && type == PyTokenTypes.INTEGER_LITERAL) { type = PyTokenTypes.FLOAT_LITERAL; i++; }
      else if ((c == 'e' || c == 'E') && i + 1 < myEnd && (Character.isDigit(myBuffer.charAt(i + 1)) || "+-".indexOf(myBuffer.charAt(i + 1)) >= 0)) { type = PyTokenTypes.FLOAT_LITERAL; i += 2; }
      else break;
    }
    if (i < myEnd && (myBuffer.charAt(i) == 'j' || myBuffer.charAt(i) == 'J')) { type = PyTokenTypes.IMAGINARY_LITERAL; i++; }
    else if (i < myEnd && (myBuffer.charAt(i) == 'L' || myBuffer.charAt(i) == 'l')) i++;
    set(type, i);
  }
}
