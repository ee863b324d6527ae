// Stand-in for the host IDE's API (not rebuilt): a base of PSI elements without a tree: no children, no text, nothing to edit; subclasses answer what they know.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.*;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.IncorrectOperationException;

import javax.swing.Icon;

public abstract class PsiElementBase extends UserDataHolderBase implements NavigatablePsiElement {
  private final UserDataHolderBase myCopyable = new UserDataHolderBase();
  @Override public Language getLanguage() { return Language.ANY; }
  /**
   * Returns the element itself in this stub, whereas IntelliJ's PsiElementBase returns a clone of
   * the element.
   */
  @Override public PsiManager getManager() { return PsiManager.getInstance(getProject()); }
  @Override public PsiElement[] getChildren() { return PsiElement.EMPTY_ARRAY; }
  @Override public PsiElement getParent() { return null; }
  @Override public PsiElement getFirstChild() { PsiElement[] c = getChildren(); return c.length == 0 ? null : c[0]; }
  @Override public PsiElement getLastChild() { PsiElement[] c = getChildren(); return c.length == 0 ? null : c[c.length - 1]; }
  @Override public PsiElement getNextSibling() { return null; }
  @Override public PsiElement getPrevSibling() { return null; }
  @Override public PsiFile getContainingFile() { PsiElement p = getParent(); return p == null ? null : p.getContainingFile(); }
  @Override public TextRange getTextRange() { int o = getTextOffset(); return new TextRange(o, o + getTextLength()); }
  @Override public int getStartOffsetInParent() { return 0; }
  @Override public int getTextLength() { String t = getText(); return t == null ? 0 : t.length(); }
  @Override public PsiElement findElementAt(int offset) { return null; }
  @Override public PsiReference findReferenceAt(int offset) { return null; }
  @Override public int getTextOffset() { return 0; }
  @Override public String getText() { return ""; }
  @Override public char[] textToCharArray() { String t = getText(); return t == null ? new char[0] : t.toCharArray(); }
  @Override public PsiElement getNavigationElement() { return this; }
  @Override public PsiElement getOriginalElement() { return this; }
  @Override public boolean textMatches(CharSequence text) { return String.valueOf(getText()).contentEquals(text); }
  @Override public boolean textMatches(PsiElement element) { return String.valueOf(getText()).equals(element.getText()); }
  @Override public boolean textContains(char c) { return String.valueOf(getText()).indexOf(c) >= 0; }
  @Override public void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }
  @Override public void acceptChildren(PsiElementVisitor visitor) { for (PsiElement c : getChildren()) c.accept(visitor); }
  @Override public PsiElement copy() { return this; }
  private static IncorrectOperationException readOnly() { return new IncorrectOperationException("the stand-in host edits no PSI"); }
  @Override public PsiElement add(PsiElement element) { throw readOnly(); }
  @Override public PsiElement addBefore(PsiElement element, PsiElement anchor) { throw readOnly(); }
  @Override public PsiElement addAfter(PsiElement element, PsiElement anchor) { throw readOnly(); }
  @Override public void checkAdd(PsiElement element) { throw readOnly(); }
  @Override public PsiElement addRange(PsiElement first, PsiElement last) { throw readOnly(); }
  @Override public PsiElement addRangeBefore(PsiElement first, PsiElement last, PsiElement anchor) { throw readOnly(); }
  @Override public PsiElement addRangeAfter(PsiElement first, PsiElement last, PsiElement anchor) { throw readOnly(); }
  @Override public void delete() { throw readOnly(); }
  @Override public void checkDelete() { throw readOnly(); }
  @Override public void deleteChildRange(PsiElement first, PsiElement last) { throw readOnly(); }
  @Override public PsiElement replace(PsiElement newElement) { throw readOnly(); }
  @Override public boolean isValid() { return true; }
  @Override public boolean isWritable() { return false; }
  @Override public PsiReference getReference() { return null; }
  @Override public PsiReference[] getReferences() { return PsiReference.EMPTY_ARRAY; }
  @Override public <T> T getCopyableUserData(Key<T> key) { return myCopyable.getUserData(key); }
  @Override public <T> void putCopyableUserData(Key<T> key, T value) { myCopyable.putUserData(key, value); }
  @Override public boolean processDeclarations(PsiScopeProcessor processor, ResolveState state, PsiElement lastParent, PsiElement place) { return true; }
  @Override public PsiElement getContext() { return getParent(); }
  @Override public boolean isPhysical() { return true; }
  @Override public GlobalSearchScope getResolveScope() { return GlobalSearchScope.allScope(getProject()); }
  @Override public SearchScope getUseScope() { return GlobalSearchScope.allScope(getProject()); }
  @Override public ASTNode getNode() { return null; }
  @Override public boolean isEquivalentTo(PsiElement another) { return this == another; }
  /**
   * Always null in this stub, while IntelliJ's base class computes an icon for the element.
   */
  @Override public Icon getIcon(int flags) { return null; }
  @Override public String getName() { return null; }
  @Override public ItemPresentation getPresentation() { return null; }
}
