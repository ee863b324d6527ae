// Stand-in for the host IDE's API (not rebuilt): walking light syntax trees.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.LighterAST;
import com.intellij.lang.LighterASTNode;
import com.intellij.psi.tree.IElementType;

public final class LightTreeUtil {
  public static LighterASTNode firstChildOfType(LighterAST tree, LighterASTNode node, IElementType type) {
    if (node == null) return null;
    for (LighterASTNode c : tree.getChildren(node)) if (c.getTokenType() == type) return c;
    return null;
  }
}
