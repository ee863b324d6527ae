// Stand-in for the host IDE's API (not rebuilt): leaf nodes of the light syntax tree.
package com.intellij.lang;

public interface LighterASTTokenNode extends LighterASTNode {
  CharSequence getText();
}
