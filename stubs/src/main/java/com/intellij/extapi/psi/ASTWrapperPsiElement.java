// Stand-in for the host IDE's API (not rebuilt): PSI elements over syntax tree nodes (read-only: edits throw IncorrectOperationException).
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ASTWrapperPsiElement extends UserDataHolderBase implements NavigatablePsiElement {
  private final ASTNode myNode;

  public ASTWrapperPsiElement(@NotNull ASTNode node) { myNode = node; }

  protected ASTWrapperPsiElement() { myNode = null; }

  @Override public ASTNode getNode() { return myNode; }

  @Override public @NotNull Language getLanguage() { return getNode().getElementType().getLanguage(); }

  @Override public @NotNull Project getProject() {
    PsiFile file = getContainingFile();
    if (file == null || file == this) throw new PsiInvalidElementAccessException(this);
    return file.getProject();
  }

  @Override public PsiManager getManager() { return PsiManager.getInstance(getProject()); }

  @Override public PsiElement @NotNull [] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) if (c.getFirstChildNode() != null || !isLeaf(c)) result.add(c.getPsi());
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  private static boolean isLeaf(ASTNode node) { return node instanceof com.intellij.psi.impl.source.tree.LeafElement; }

  @Override public PsiElement getParent() {
    ASTNode parent = getNode().getTreeParent();
    return parent == null ? null : parent.getPsi();
  }

  @Override public PsiElement getFirstChild() { return psi(getNode().getFirstChildNode()); }
  @Override public PsiElement getLastChild() { return psi(getNode().getLastChildNode()); }
  @Override public PsiElement getNextSibling() { return psi(getNode().getTreeNext()); }
  @Override public PsiElement getPrevSibling() { return psi(getNode().getTreePrev()); }

  private static PsiElement psi(ASTNode node) { return node == null ? null : node.getPsi(); }

  @Override public PsiFile getContainingFile() {
    PsiElement e = this;
    while (e != null && !(e instanceof PsiFile)) e = e.getParent();
    return (PsiFile)e;
  }

  @Override public TextRange getTextRange() { return getNode().getTextRange(); }
  @Override public int getStartOffsetInParent() { ASTNode n = getNode(); return n.getTreeParent() == null ? 0 : n.getStartOffset() - n.getTreeParent().getStartOffset(); }
  @Override public int getTextLength() { return getNode().getTextLength(); }

  @Override public @Nullable PsiElement findElementAt(int offset) {
    ASTNode leaf = ((TreeElement)getNode()).findLeafElementAt(offset);
    return leaf == null ? null : leaf.getPsi();
  }

  @Override public @Nullable PsiReference findReferenceAt(int offset) {
    for (PsiElement e = findElementAt(offset); e != null; e = e.getParent()) {
      PsiReference ref = e.getReference();
      if (ref != null) return ref;
      if (e == this) break;
    }
    return null;
  }

  @Override public int getTextOffset() { return getNode().getStartOffset(); }

  /** An element in a file can be navigated to: its file opens at the element. */
  @Override public boolean canNavigate() {
    PsiFile file = getContainingFile();
    return file != null && file.getVirtualFile() != null;
  }

  @Override public void navigate(boolean requestFocus) {
    if (canNavigate()) new com.intellij.openapi.fileEditor.OpenFileDescriptor(getProject(), getContainingFile().getVirtualFile(), getTextOffset()).navigate(requestFocus);
  }
  @Override public String getText() { return getNode().getText(); }
  @Override public char @NotNull [] textToCharArray() { return getText().toCharArray(); }
  @Override public PsiElement getNavigationElement() { return this; }
  @Override public PsiElement getOriginalElement() { return this; }
  @Override public boolean textMatches(@NotNull CharSequence text) { return getText().contentEquals(text); }
  @Override public boolean textMatches(@NotNull PsiElement element) { return getText().equals(element.getText()); }
  @Override public boolean textContains(char c) { return getText().indexOf(c) >= 0; }

  @Override public void accept(@NotNull PsiElementVisitor visitor) { visitor.visitElement(this); }

  @Override public void acceptChildren(@NotNull PsiElementVisitor visitor) {
    for (PsiElement c = getFirstChild(); c != null; c = c.getNextSibling()) c.accept(visitor);
  }

  /**
   * Returns this element itself, unlike the platform, which returns a separate copy of it.
   */
  @Override public PsiElement copy() { return this; }
  /**
   * Every edit method here throws IncorrectOperationException, unlike the platform's
   * ASTWrapperPsiElement, which changes the underlying tree.
   */
  @Override public PsiElement add(@NotNull PsiElement element) { throw readOnly(); }
  @Override public PsiElement addBefore(@NotNull PsiElement element, @Nullable PsiElement anchor) { throw readOnly(); }
  @Override public PsiElement addAfter(@NotNull PsiElement element, @Nullable PsiElement anchor) { throw readOnly(); }
  @Override public void checkAdd(@NotNull PsiElement element) { throw readOnly(); }
  @Override public PsiElement addRange(PsiElement first, PsiElement last) { throw readOnly(); }
  @Override public PsiElement addRangeBefore(@NotNull PsiElement first, @NotNull PsiElement last, PsiElement anchor) { throw readOnly(); }
  @Override public PsiElement addRangeAfter(PsiElement first, PsiElement last, PsiElement anchor) { throw readOnly(); }
  @Override public void delete() { throw readOnly(); }
  @Override public void checkDelete() { throw readOnly(); }
  @Override public void deleteChildRange(PsiElement first, PsiElement last) { throw readOnly(); }
  @Override public PsiElement replace(@NotNull PsiElement newElement) { throw readOnly(); }

  private static IncorrectOperationException readOnly() { return new IncorrectOperationException("the stand-in's syntax trees are read-only"); }

  /**
   * Always true in this stub, while the platform's element becomes invalid once its node leaves a
   * valid file.
   */
  @Override public boolean isValid() { return true; }
  /**
   * Always false in this stub, while the platform's answer follows the containing file.
   */
  @Override public boolean isWritable() { return false; }
  @Override public @Nullable PsiReference getReference() { return null; }
  @Override public PsiReference @NotNull [] getReferences() { PsiReference r = getReference(); return r == null ? PsiReference.EMPTY_ARRAY : new PsiReference[]{r}; }
  /**
   * This stub keeps copyable data in the ordinary user data map, so getUserData sees the same
   * values; the platform keeps the two apart.
   */
  @Override public <T> @Nullable T getCopyableUserData(@NotNull Key<T> key) { return getUserData(key); }
  @Override public <T> void putCopyableUserData(@NotNull Key<T> key, @Nullable T value) { putUserData(key, value); }

  @Override public boolean processDeclarations(@NotNull PsiScopeProcessor processor, @NotNull ResolveState state, @Nullable PsiElement lastParent, @NotNull PsiElement place) { return true; }

  @Override public @Nullable PsiElement getContext() { return getParent(); }
  @Override public boolean isPhysical() { return true; }
  @Override public @NotNull GlobalSearchScope getResolveScope() { return GlobalSearchScope.allScope(getProject()); }
  @Override public @NotNull SearchScope getUseScope() { return getResolveScope(); }
  @Override public boolean isEquivalentTo(PsiElement another) { return this == another; }
  @Override public Icon getIcon(int flags) { return null; }
  @Override public String getName() { return null; }
  @Override public ItemPresentation getPresentation() { return null; }

  /** The child elements of the given class, in order (leaves included). */
  @SuppressWarnings("unchecked")
  protected <T> T @NotNull [] findChildrenByClass(@NotNull Class<T> aClass) {
    List<T> result = new ArrayList<>();
    for (PsiElement c = getFirstChild(); c != null; c = c.getNextSibling()) if (aClass.isInstance(c)) result.add(aClass.cast(c));
    return result.toArray((T[])Array.newInstance(aClass, result.size()));
  }

  protected <T> @Nullable T findChildByClass(@NotNull Class<T> aClass) {
    for (PsiElement c = getFirstChild(); c != null; c = c.getNextSibling()) if (aClass.isInstance(c)) return aClass.cast(c);
    return null;
  }

  protected @Nullable PsiElement findChildByType(@NotNull com.intellij.psi.tree.IElementType type) {
    ASTNode n = getNode().findChildByType(type);
    return n == null ? null : n.getPsi();
  }

  protected @Nullable PsiElement findChildByType(@NotNull com.intellij.psi.tree.TokenSet types) {
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) if (types.contains(c.getElementType())) return c.getPsi();
    return null;
  }

  @Override public String toString() { return getClass().getSimpleName() + "(" + getNode().getElementType() + ")"; }
}
