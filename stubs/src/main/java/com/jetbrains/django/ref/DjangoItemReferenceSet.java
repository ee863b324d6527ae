// Stand-in for the Django plug-in (host, not rebuilt): the references of a dotted path in a string ("pkg.module.name"): one per part, each resolved in what the one before names.
package com.jetbrains.django.ref;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.jetbrains.python.psi.PyStringLiteralExpression;

import java.util.ArrayList;
import java.util.List;

public class DjangoItemReferenceSet {
  private final PsiElement myElement;
  private final DjangoItemFilter myFilter;
  private List<DjangoItemReference> myReferences;

  public DjangoItemReferenceSet(PsiElement element, DjangoItemFilter filter) {
    myElement = element;
    myFilter = filter;
  }

  public PsiElement getElement() { return myElement; }
  public DjangoItemFilter getFilter() { return myFilter; }

  protected DjangoItemReference createDjangoReference(TextRange range, int index, String subreferenceText, boolean isLast) {
    return new DjangoItemReference(this, range, index, subreferenceText);
  }

  public List<DjangoItemReference> getReferences() {
    if (myReferences == null) {
      myReferences = new ArrayList<>();
      if (myElement instanceof PyStringLiteralExpression s) {
        String value = s.getStringValue();
        int start = s.getStringValueTextRange().getStartOffset();
        String[] parts = value.split("\\.", -1);
        int offset = start;
        for (int i = 0; i < parts.length; i++) {
          myReferences.add(createDjangoReference(new TextRange(offset, offset + parts[i].length()), i, parts[i], i == parts.length - 1));
          offset += parts[i].length() + 1;
        }
      }
    }
    return myReferences;
  }

  public PsiReference[] getAllReferences() { return getReferences().toArray(PsiReference.EMPTY_ARRAY); }
}
