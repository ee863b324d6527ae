/*
 * Resolves references that appear in Cython cimport statements, in one of two ways. Inside a
 * CythonCImportElement, resolution is delegated to that element's multiResolveName using its
 * visible name. Otherwise a reference expression's dotted name is split into a containing part and
 * its last component, which are looked up among Cython definition files. Only the second way adds
 * a single high-rated result.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.pro.cython.CythonResolveUtil;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.impl.ResolveResultList;
import com.jetbrains.python.psi.impl.references.PyReferenceImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonImportReference extends PyReferenceImpl {
  public CythonImportReference(PyQualifiedExpression element, PyResolveContext context) {
    super(element, context);
  }

  @Override
  protected @NotNull List<RatedResolveResult> resolveInner() {
    ResolveResultList result = new ResolveResultList();
    // Finds the nearest enclosing cimport element, if any; its presence decides which way
    // resolution goes.
    CythonCImportElement importElement = PsiTreeUtil.getParentOfType(myElement, CythonCImportElement.class);
    PsiElement found = null;
    if (importElement != null) {
      String visibleName = importElement.getVisibleName();
      // Without a visible name, nothing is added and the result stays empty.
      if (visibleName != null)
        result.addAll(importElement.multiResolveName(visibleName));
    } else if (myElement instanceof PyReferenceExpression) {
      found = findImportedModule((PyReferenceExpression)myElement);
    }
    if (found != null) {
      result.poke(found, RatedResolveResult.RATE_HIGH);
    }
    return result;
  }

  private static @Nullable PsiElement findImportedModule(@NotNull PyReferenceExpression element) {
    QualifiedName qname = element.asQualifiedName();
    if (qname != null) {
      // For a.b.c the containing name is a.b and the imported name is c; for plain c the
      // containing name has no components and is passed as null.
      QualifiedName containingQName = qname.removeLastComponent();
      QualifiedName importedQName = QualifiedName.fromComponents(qname.getLastComponent());
      // The EnumSet limits the lookup to the DEFINITION file kind.
      return CythonResolveUtil.getImportedElement(containingQName.getComponentCount() > 0 ? containingQName : null,
                                                  importedQName,
                                                  element,
                                                  EnumSet.of(CythonResolveUtil.CythonFileType.DEFINITION),
                                                  true);
    }
    // Reached when the expression has no qualified-name form, giving no result.
    return null;
  }
}
