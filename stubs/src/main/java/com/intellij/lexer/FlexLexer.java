// Stand-in for the host IDE's API (not rebuilt): the interface of generated (JFlex) lexers.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

import java.io.IOException;

public interface FlexLexer {
  void yybegin(int state);

  int yystate();

  int getTokenStart();

  int getTokenEnd();

  /** The next token's type (null at the end). */
  IElementType advance() throws IOException;

  void reset(CharSequence buf, int start, int end, int initialState);
}
