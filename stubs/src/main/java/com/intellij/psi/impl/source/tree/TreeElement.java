// Stand-in for the host IDE's API (not rebuilt): nodes of a built syntax tree (text offsets fixed when the tree is built).
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Offsets are fields that FileElement.layOut sets once, where the IDE works them out from the
 * tree; text is a slice of the root's text, and a node under no FileElement gives empty text and
 * null PSI, which is otherwise created lazily through the root and cached.
 */
public abstract class TreeElement extends UserDataHolderBase implements ASTNode {
  private final IElementType myType;
  CompositeElement myParent;
  TreeElement myNext, myPrev;
  int myStart;
  private PsiElement myPsi;

  protected TreeElement(@NotNull IElementType type) { myType = type; }

  public @NotNull IElementType getElementType() { return myType; }
  public int getStartOffset() { return myStart; }
  public int getStartOffsetInParent() { return myParent == null ? 0 : myStart - myParent.myStart; }
  public @NotNull TextRange getTextRange() { return new TextRange(myStart, myStart + getTextLength()); }
  public @NotNull String getText() { return getChars().toString(); }
  public @NotNull CharSequence getChars() {
    FileElement root = root();
    return root == null ? "" : root.text().subSequence(myStart, myStart + getTextLength());
  }
  public ASTNode getTreeParent() { return myParent; }
  public ASTNode getTreeNext() { return myNext; }
  public ASTNode getTreePrev() { return myPrev; }
  public ASTNode getFirstChildNode() { return null; }
  public ASTNode getLastChildNode() { return null; }

  public ASTNode @NotNull [] getChildren(@Nullable TokenSet filter) {
    List<ASTNode> result = new ArrayList<>();
    for (ASTNode c = getFirstChildNode(); c != null; c = c.getTreeNext()) {
      if (filter == null || filter.contains(c.getElementType())) result.add(c);
    }
    return result.toArray(ASTNode.EMPTY_ARRAY);
  }

  public @Nullable ASTNode findChildByType(@NotNull IElementType type) { return findChildByType(TokenSet.create(type)); }

  public @Nullable ASTNode findChildByType(@NotNull TokenSet types) {
    for (ASTNode c = getFirstChildNode(); c != null; c = c.getTreeNext()) if (types.contains(c.getElementType())) return c;
    return null;
  }

  public @Nullable ASTNode findLeafElementAt(int offset) {
    if (offset < 0 || offset >= getTextLength()) return null;
    for (ASTNode c = getFirstChildNode(); c != null; c = c.getTreeNext()) {
      int rel = offset - (c.getStartOffset() - myStart);
      if (rel >= 0 && rel < c.getTextLength()) return ((TreeElement)c).findLeafElementAt(rel);
    }
    return getFirstChildNode() == null ? this : null;
  }

  public PsiElement getPsi() {
    FileElement root = root();
    if (myPsi == null && root != null) myPsi = root.createPsi(this);
    return myPsi;
  }

  public <T extends PsiElement> T getPsi(@NotNull Class<T> clazz) { return clazz.cast(getPsi()); }

  public void setPsi(PsiElement psi) { myPsi = psi; }

  FileElement root() {
    TreeElement e = this;
    while (e.myParent != null) e = e.myParent;
    return e instanceof FileElement f ? f : null;
  }

  @Override
  public String toString() { return getClass().getSimpleName() + "(" + myType + ")"; }
}
