// Stand-in for the Django plug-in (host, not rebuilt): one part of a dotted path in a string: a module or package, then a class or function of the last module.
package com.jetbrains.django.ref;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.QualifiedName;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;

import java.util.ArrayList;
import java.util.List;

public class DjangoItemReference implements PsiReference {
  private final DjangoItemReferenceSet mySet;
  private final TextRange myRange;
  private final int myIndex;
  private final String myText;

  public DjangoItemReference(DjangoItemReferenceSet set, TextRange range, int index, String subreferenceText) {
    mySet = set;
    myRange = range;
    myIndex = index;
    myText = subreferenceText;
  }

  public int getIndex() { return myIndex; }
  public boolean isLast() { return myIndex == mySet.getReferences().size() - 1; }

  @Override public PsiElement getElement() { return mySet.getElement(); }
  @Override public TextRange getRangeInElement() { return myRange; }
  @Override public String getCanonicalText() { return myText; }
  @Override public boolean isSoft() { return false; }
  @Override public boolean isReferenceTo(PsiElement element) { return element != null && element.equals(resolve()); }
  @Override public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException { throw new IncorrectOperationException("read-only"); }
  @Override public PsiElement bindToElement(PsiElement element) throws IncorrectOperationException { throw new IncorrectOperationException("read-only"); }

  /** The module or package the parts up to this one name; else a class or function (as the filter allows) of the module before. */
  @Override
  public PsiElement resolve() {
    List<String> parts = new ArrayList<>();
    for (DjangoItemReference r : mySet.getReferences().subList(0, myIndex + 1)) parts.add(r.getCanonicalText());
    var context = PyResolveImportUtil.fromFoothold(getElement());
    List<PsiElement> modules = PyResolveImportUtil.resolveQualifiedName(QualifiedName.fromComponents(parts), context);
    if (!modules.isEmpty()) return modules.get(0);
    if (myIndex == 0) return null;
    for (PsiElement e : PyResolveImportUtil.resolveQualifiedName(QualifiedName.fromComponents(parts.subList(0, myIndex)), context)) {
      PsiElement file = e instanceof PsiDirectory d ? d.findFile("__init__.py") : e;
      if (!(file instanceof PyFile pyFile)) continue;
      PsiElement member = pyFile.findTopLevelClass(myText);
      if (member == null) member = pyFile.findTopLevelFunction(myText);
      if (member != null && mySet.getFilter().accepts(member)) return member;
    }
    return null;
  }
}
