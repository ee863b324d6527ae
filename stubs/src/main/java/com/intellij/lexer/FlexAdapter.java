// Stand-in for the host IDE's API (not rebuilt): a lexer over a generated (JFlex) lexer.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

import java.io.IOException;

public class FlexAdapter extends LexerBase {
  private final FlexLexer myFlex;
  private CharSequence myText = "";
  private int myEnd, myTokenStart, myTokenEnd, myState;
  private IElementType myTokenType;

  public FlexAdapter(FlexLexer flex) { myFlex = flex; }

  public FlexLexer getFlex() { return myFlex; }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myText = buffer;
    myEnd = endOffset;
    myFlex.reset(buffer, startOffset, endOffset, initialState);
    myTokenEnd = startOffset;
    locateToken();
  }

  private void locateToken() {
    myTokenStart = myTokenEnd;
    myState = myFlex.yystate();
    try {
      myTokenType = myFlex.advance();
    }
    catch (IOException e) {
      // This stub rethrows a lexer failure. The IDE's adapter reports it and turns the rest of the
      // text into one bad-character token.
      throw new IllegalStateException(e);
    }
    myTokenEnd = myTokenType == null ? myEnd : myFlex.getTokenEnd();
    if (myTokenType != null) myTokenStart = myFlex.getTokenStart();
  }

  @Override public int getState() { return myState; }
  @Override public IElementType getTokenType() { return myTokenType; }
  @Override public int getTokenStart() { return myTokenStart; }
  @Override public int getTokenEnd() { return myTokenEnd; }
  @Override public void advance() { locateToken(); }
  @Override public CharSequence getBufferSequence() { return myText; }
  @Override public int getBufferEnd() { return myEnd; }
}
