// Stand-in for the host IDE's API (not rebuilt): joins runs of tokens of the same type (of the given set) into one token.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public class MergingLexerAdapter extends LexerBase {
  private final Lexer myOriginal;
  private final TokenSet myTokensToMerge;
  private IElementType myTokenType;
  private int myTokenStart, myTokenEnd, myState;

  public MergingLexerAdapter(Lexer original, TokenSet tokensToMerge) {
    myOriginal = original;
    myTokensToMerge = tokensToMerge;
  }

  public Lexer getOriginal() { return myOriginal; }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myOriginal.start(buffer, startOffset, endOffset, initialState);
    locateToken();
  }

  private void locateToken() {
    myTokenType = myOriginal.getTokenType();
    myTokenStart = myOriginal.getTokenStart();
    myState = myOriginal.getState();
    if (myTokenType == null) {
      myTokenEnd = myTokenStart;
      return;
    }
    myOriginal.advance();
    if (myTokensToMerge.contains(myTokenType)) {
      while (myOriginal.getTokenType() == myTokenType) myOriginal.advance();
    }
    myTokenEnd = myOriginal.getTokenStart();
  }

  @Override public int getState() { return myState; }
  @Override public IElementType getTokenType() { return myTokenType; }
  @Override public int getTokenStart() { return myTokenStart; }
  @Override public int getTokenEnd() { return myTokenEnd; }
  @Override public void advance() { locateToken(); }
  @Override public CharSequence getBufferSequence() { return myOriginal.getBufferSequence(); }
  @Override public int getBufferEnd() { return myOriginal.getBufferEnd(); }
}
