// Stand-in for the Python plug-in (host, not rebuilt): the Python lexer with statement breaks, indents and dedents inserted (line breaks inside brackets join lines).
package com.jetbrains.python.lexer;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PythonIndentingLexer extends PythonLexer {
  private record Token(IElementType type, int start, int end) { }
  private final List<Token> myTokens = new ArrayList<>();
  private int myIndex;
  private CharSequence myBuffer = "";
  private int myEndOffset;

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEndOffset = endOffset;
    myTokens.clear();
    myIndex = 0;
    PythonLexer raw = new PythonLexer();
    raw.start(buffer, startOffset, endOffset, 0);
    Deque<Integer> indents = new ArrayDeque<>();
    indents.push(0);
    int depth = 0;
    boolean lineHasCode = false, atLineStart = true;
    int lineIndent = 0;
    for (; raw.getTokenType() != null; raw.advance()) {
      IElementType t = raw.getTokenType();
      int s = raw.getTokenStart(), e = raw.getTokenEnd();
      if (t == PyTokenTypes.LINE_BREAK) {
        if (depth == 0 && lineHasCode) myTokens.add(new Token(PyTokenTypes.STATEMENT_BREAK, s, s));
        if (depth == 0) { lineHasCode = false; atLineStart = true; lineIndent = 0; }
        myTokens.add(new Token(t, s, e));
        continue;
      }
      if (t == PyTokenTypes.SPACE || t == PyTokenTypes.BACKSLASH || t == PyTokenTypes.END_OF_LINE_COMMENT) {
        if (atLineStart && t == PyTokenTypes.SPACE) lineIndent = width(buffer, s, e);
        myTokens.add(new Token(t == PyTokenTypes.BACKSLASH ? PyTokenTypes.SPACE : t, s, e));
        continue;
      }
      if (atLineStart && depth == 0) {
        if (lineIndent > indents.peek()) { indents.push(lineIndent); myTokens.add(new Token(PyTokenTypes.INDENT, s, s)); }
        else {
          while (lineIndent < indents.peek()) { indents.pop(); myTokens.add(new Token(PyTokenTypes.DEDENT, s, s)); }
          if (lineIndent != indents.peek()) myTokens.add(new Token(PyTokenTypes.INCONSISTENT_DEDENT, s, s));
        }
      }
      atLineStart = false;
      lineHasCode = true;
      if (PyTokenTypes.OPEN_BRACES.contains(t)) depth++;
      else if (PyTokenTypes.CLOSE_BRACES.contains(t) && depth > 0) depth--;
      myTokens.add(new Token(t, s, e));
    }
    if (lineHasCode) myTokens.add(new Token(PyTokenTypes.STATEMENT_BREAK, endOffset, endOffset));
    while (indents.size() > 1) { indents.pop(); myTokens.add(new Token(PyTokenTypes.DEDENT, endOffset, endOffset)); }
  }

  private static int width(CharSequence buffer, int start, int end) {
    int w = 0;
    for (int i = start; i < end; i++) w = buffer.charAt(i) == '\t' ? (w / 8 + 1) * 8 : w + 1;
    return w;
  }

  private Token current() { return myIndex < myTokens.size() ? myTokens.get(myIndex) : null; }
  @Override public IElementType getTokenType() { Token t = current(); return t == null ? null : t.type(); }
  @Override public int getTokenStart() { Token t = current(); return t == null ? myEndOffset : t.start(); }
  @Override public int getTokenEnd() { Token t = current(); return t == null ? myEndOffset : t.end(); }
  @Override public void advance() { if (myIndex < myTokens.size()) myIndex++; }
  @Override public int getState() { return 0; }
  @Override public @NotNull CharSequence getBufferSequence() { return myBuffer; }
  @Override public int getBufferEnd() { return myEndOffset; }
}
