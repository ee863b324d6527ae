// Stand-in for the Python plug-in (host, not rebuilt): Python PSI helpers (answers from the elements handed in; resolving goes through the elements' own references).
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;

import java.util.ArrayList;
import java.util.List;

public final class PyUtil {
  public static <T> T as(Object o, Class<T> cls) { return cls.isInstance(o) ? cls.cast(o) : null; }

  /** The value of a keyword argument of the call when it is a string literal. */
  public static String getKeywordArgumentString(PyCallExpression call, String keyword) {
    PyExpression e = call.getKeywordArgument(keyword);
    return e instanceof PyStringLiteralExpression s ? s.getStringValue() : null;
  }

  /** Follows a reference through the chain of names it resolves to; the last element reached. */
  public static PsiElement resolveToTheTop(PyReferenceExpression expression) {
    PsiElement current = expression;
    for (int i = 0; i < 100 && current instanceof PyReferenceExpression r; i++) {
      PsiReference ref = r.getReference();
      PsiElement next = ref == null ? null : ref.resolve();
      if (next == null || next == current) break;
      current = next instanceof PyTargetExpression t && t.findAssignedValue() instanceof PyReferenceExpression v ? v : next;
    }
    return current;
  }

  /** The targets of a reference with the highest rate. */
  public static List<PsiElement> multiResolveTopPriority(PsiReference reference) {
    List<PsiElement> result = new ArrayList<>();
    if (reference instanceof PsiPolyVariantReference p) {
      for (ResolveResult r : p.multiResolve(false)) if (r.getElement() != null) result.add(r.getElement());
    }
    else if (reference != null && reference.resolve() != null) result.add(reference.resolve());
    return result;
  }
}
