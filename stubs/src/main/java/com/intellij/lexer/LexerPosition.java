// Stand-in for the host IDE's API (not rebuilt): a saved lexer position.
package com.intellij.lexer;

public interface LexerPosition {
  int getOffset();
  int getState();
}
