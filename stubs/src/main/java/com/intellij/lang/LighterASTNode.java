// Stand-in for the host IDE's API (not rebuilt): nodes of the light syntax tree.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface LighterASTNode {
  IElementType getTokenType();
  int getStartOffset();
  int getEndOffset();
}
