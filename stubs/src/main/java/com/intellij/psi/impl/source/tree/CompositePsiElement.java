// Stand-in for the host IDE's API (not rebuilt): a PSI element made for a composite node of the tree (the factory that makes it hands it the node).
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.IElementType;

public class CompositePsiElement extends ASTWrapperPsiElement {
  private ASTNode myTreeNode;

  protected CompositePsiElement(IElementType type) { super(new CompositeElement(type)); }

  /** Joins the element to its node in the tree. */
  public void setNode(ASTNode node) { myTreeNode = node; }

  /**
   * In this stub the element wraps a separate node, whereas IntelliJ's CompositePsiElement is its
   * own tree node.
   */
  @Override
  public ASTNode getNode() { return myTreeNode != null ? myTreeNode : super.getNode(); }
}
