// Stand-in for the Python plug-in (host, not rebuilt): a reference from a string literal (its value, without the quotes).
package com.jetbrains.python;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.PyStringLiteralExpression;

public abstract class PyStringLiteralReference implements PsiReference {
  protected final PyStringLiteralExpression myStringLiteral;

  public PyStringLiteralReference(PyStringLiteralExpression element) { myStringLiteral = element; }

  @Override public PsiElement getElement() { return myStringLiteral; }
  @Override public TextRange getRangeInElement() {
    int length = myStringLiteral.getTextLength();
    // This stub drops one character from each end and ignores string prefixes and triple quotes,
    // unlike the Python plug-in, which uses the literal's own value range.
    return length >= 2 ? new TextRange(1, length - 1) : TextRange.EMPTY_RANGE;
  }
  @Override public String getCanonicalText() { return myStringLiteral.getStringValue(); }
  @Override public PsiElement handleElementRename(String newElementName) { throw new IncorrectOperationException("rename needs the host"); }
  @Override public PsiElement bindToElement(PsiElement element) { throw new IncorrectOperationException("bind needs the host"); }
  @Override public boolean isReferenceTo(PsiElement element) { return element != null && element.equals(resolve()); }
  @Override public boolean isSoft() { return false; }
}
