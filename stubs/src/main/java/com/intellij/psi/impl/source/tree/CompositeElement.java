// Stand-in for the host IDE's API (not rebuilt): inner nodes of a syntax tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class CompositeElement extends TreeElement {
  private TreeElement myFirst, myLast;
  int myLength;

  public CompositeElement(@NotNull IElementType type) { super(type); }

  @Override public ASTNode getFirstChildNode() { return myFirst; }
  @Override public ASTNode getLastChildNode() { return myLast; }
  public int getTextLength() { return myLength; }

  /** Appends a child while the tree is built. */
  public void rawAddChild(@NotNull TreeElement child) {
    child.myParent = this;
    child.myPrev = myLast;
    if (myLast == null) myFirst = child; else myLast.myNext = child;
    myLast = child;
  }
}
