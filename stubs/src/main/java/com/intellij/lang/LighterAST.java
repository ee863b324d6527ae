// Stand-in for the host IDE's API (not rebuilt): the light syntax tree of a file.
package com.intellij.lang;

import java.util.List;

public abstract class LighterAST {
  public abstract LighterASTNode getRoot();
  public abstract LighterASTNode getParent(LighterASTNode node);
  public abstract List<LighterASTNode> getChildren(LighterASTNode parent);
}
