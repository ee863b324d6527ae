// Stand-in for the Python plug-in (host, not rebuilt): a reference from a string literal's value.
package com.jetbrains.python;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.PyStringLiteralExpression;

public abstract class PyStringLiteralReference implements PsiReference {
  protected final PyStringLiteralExpression myElement;

  public PyStringLiteralReference(PyStringLiteralExpression element) { myElement = element; }

  @Override public PsiElement getElement() { return myElement; }
  @Override public TextRange getRangeInElement() { return myElement.getStringValueTextRange(); }
  @Override public String getCanonicalText() { return myElement.getStringValue(); }
  @Override public boolean isSoft() { return true; }
  @Override public boolean isReferenceTo(PsiElement element) { return element != null && element.equals(resolve()); }
  @Override public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException { throw new IncorrectOperationException("read-only"); }
  @Override public PsiElement bindToElement(PsiElement element) throws IncorrectOperationException { throw new IncorrectOperationException("read-only"); }
}
