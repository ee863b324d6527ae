// Stand-in for the Python plug-in (host, not rebuilt): turns a lexer's line breaks and leading spaces into Python's statement breaks, indents
// and dedents (outside brackets), queueing the tokens it adds in front of the base lexer's.
package com.jetbrains.python.lexer;

import com.intellij.lexer.FlexAdapter;
import com.intellij.lexer.FlexLexer;
import com.intellij.lexer.MergingLexerAdapter;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.PyTokenTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PythonIndentingProcessor extends MergingLexerAdapter {
  private record PendingToken(IElementType type, int start, int end) {
  }

  private static final TokenSet SPACES = TokenSet.create(PyTokenTypes.SPACE, PyTokenTypes.TAB, PyTokenTypes.FORMFEED);
  protected final Stack<Integer> myIndentStack = new Stack<>();
  protected int myBraceLevel;
  protected boolean myLineHasSignificantTokens;
  protected int myLastNewLineIndent = -1;
  private final List<PendingToken> myTokenQueue = new ArrayList<>();
  private boolean myProcessSpecialTokensPending;

  public PythonIndentingProcessor(FlexLexer lexer, TokenSet tokens) {
    super(new FlexAdapter(lexer), tokens);
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    // The check's body is empty in this stub, so any start state is taken; the real processor
    // rejects a non-zero initial state because it cannot lex incrementally.
    checkStartState(startOffset, initialState);
    super.start(buffer, startOffset, endOffset, initialState);
    myTokenQueue.clear();
    myIndentStack.clear();
    myIndentStack.push(0);
    myBraceLevel = 0;
    myLastNewLineIndent = -1;
    myLineHasSignificantTokens = false;
    myProcessSpecialTokensPending = false;
    adjustBraceLevel();
    processSpecialTokens();
  }

  /** A Python text is lexed from its start. */
  protected void checkStartState(int startOffset, int initialState) {
  }

  @Override public IElementType getTokenType() { return myTokenQueue.isEmpty() ? super.getTokenType() : myTokenQueue.get(0).type(); }
  @Override public int getTokenStart() { return myTokenQueue.isEmpty() ? super.getTokenStart() : myTokenQueue.get(0).start(); }
  @Override public int getTokenEnd() { return myTokenQueue.isEmpty() ? super.getTokenEnd() : myTokenQueue.get(0).end(); }

  protected IElementType getBaseTokenType() { return super.getTokenType(); }
  protected int getBaseTokenStart() { return super.getTokenStart(); }
  protected int getBaseTokenEnd() { return super.getTokenEnd(); }

  @Override
  public void advance() {
    if (!myTokenQueue.isEmpty()) {
      myTokenQueue.remove(0);
      if (myTokenQueue.isEmpty() && myProcessSpecialTokensPending) {
        myProcessSpecialTokensPending = false;
        processSpecialTokens();
      }
    }
    else {
      advanceBase();
      processSpecialTokens();
    }
  }

  protected void advanceBase() {
    super.advance();
    adjustBraceLevel();
  }

  private void adjustBraceLevel() {
    IElementType type = getBaseTokenType();
    if (type == PyTokenTypes.LPAR || type == PyTokenTypes.LBRACKET || type == PyTokenTypes.LBRACE) myBraceLevel++;
    else if ((type == PyTokenTypes.RPAR || type == PyTokenTypes.RBRACKET || type == PyTokenTypes.RBRACE) && myBraceLevel > 0) myBraceLevel--;
  }

  protected void pushToken(IElementType type, int start, int end) {
    myTokenQueue.add(new PendingToken(type, start, end));
  }

  /** Adds the tokens a line break or the end calls for; marks the line as holding code when the base token is code. */
  protected void processSpecialTokens() {
    IElementType type = getBaseTokenType();
    if (type == PyTokenTypes.LINE_BREAK) {
      processLineBreak(getBaseTokenStart());
    }
    else if (type == null) {
      int end = getBaseTokenStart();
      if (myLineHasSignificantTokens) pushToken(PyTokenTypes.STATEMENT_BREAK, end, end);
      myLineHasSignificantTokens = false;
      while (myIndentStack.size() > 1) {
        myIndentStack.pop();
        pushToken(PyTokenTypes.DEDENT, end, end);
      }
    }
    else if (!SPACES.contains(type) && type != PyTokenTypes.END_OF_LINE_COMMENT) {
      myLineHasSignificantTokens = true;
    }
  }

  private void processLineBreak(int start) {
    if (myBraceLevel > 0) {
      pushToken(PyTokenTypes.LINE_BREAK, start, getBaseTokenEnd());
      advanceBase();
      myProcessSpecialTokensPending = true;
      return;
    }
    if (myLineHasSignificantTokens) pushToken(PyTokenTypes.STATEMENT_BREAK, start, start);
    myLineHasSignificantTokens = false;
    advanceBase();
    int indent = getNextLineIndent();
    int tokenStart = getBaseTokenStart();
    pushToken(PyTokenTypes.LINE_BREAK, start, tokenStart);
    myLastNewLineIndent = indent;
    if (getBaseTokenType() != null) {
      if (indent > myIndentStack.peek()) {
        myIndentStack.push(indent);
        pushToken(PyTokenTypes.INDENT, tokenStart, tokenStart);
      }
      else {
        // In this stub a dedent that matches no outer level only pops, so no INCONSISTENT_DEDENT
        // is ever queued; the real processor queues that token when the indent misses every level.
        while (myIndentStack.size() > 1 && indent < myIndentStack.peek()) {
          myIndentStack.pop();
          pushToken(PyTokenTypes.DEDENT, tokenStart, tokenStart);
        }
      }
    }
    myProcessSpecialTokensPending = true;
  }

  /** Steps over blank lines and leading spaces; the indent of the next line that holds something (tabs to multiples of 8). */
  protected int getNextLineIndent() {
    int indent = 0;
    while (getBaseTokenType() != null && (SPACES.contains(getBaseTokenType()) || getBaseTokenType() == PyTokenTypes.LINE_BREAK)) {
      if (getBaseTokenType() == PyTokenTypes.LINE_BREAK) indent = 0;
      else {
        CharSequence text = getBufferSequence();
        for (int i = getBaseTokenStart(); i < getBaseTokenEnd(); i++) indent = text.charAt(i) == '\t' ? (indent / 8 + 1) * 8 : indent + 1;
      }
      advanceBase();
    }
    return indent;
  }
}
