// Stand-in for the host IDE's API (not rebuilt): syntax tree nodes.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface ASTNode extends UserDataHolder {
  ASTNode[] EMPTY_ARRAY = new ASTNode[0];
  IElementType getElementType();
  String getText();
  CharSequence getChars();
  int getStartOffset();
  int getTextLength();
  TextRange getTextRange();
  ASTNode getTreeParent();
  ASTNode getFirstChildNode();
  ASTNode getLastChildNode();
  ASTNode getTreeNext();
  ASTNode getTreePrev();
  ASTNode[] getChildren(TokenSet filter);
  ASTNode findChildByType(IElementType type);
  PsiElement getPsi();
  <T extends PsiElement> T getPsi(Class<T> clazz);
  /**
   * The platform's writable trees replace the child in place, but this stub's default always
   * throws IncorrectOperationException.
   */
  default void replaceChild(ASTNode oldChild, ASTNode newChild) { throw new com.intellij.util.IncorrectOperationException("the stand-in's syntax trees are read-only"); }
}
