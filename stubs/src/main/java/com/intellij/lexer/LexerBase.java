// Stand-in for the host IDE's API (not rebuilt): lexers that restore a position by restarting at its offset.
package com.intellij.lexer;

import org.jetbrains.annotations.NotNull;

public abstract class LexerBase extends Lexer {
  @Override
  public @NotNull LexerPosition getCurrentPosition() {
    int offset = getTokenStart(), state = getState();
    return new LexerPosition() {
      @Override public int getOffset() { return offset; }
      @Override public int getState() { return state; }
    };
  }

  @Override
  public void restore(@NotNull LexerPosition position) {
    start(getBufferSequence(), position.getOffset(), getBufferEnd(), position.getState());
  }
}
