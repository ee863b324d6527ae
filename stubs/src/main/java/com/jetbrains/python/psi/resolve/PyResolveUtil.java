// Stand-in for the Python plug-in (host, not rebuilt): the names declared directly in a scope (functions, classes, parameters, targets, imports).
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil;
import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PyResolveUtil {
  private PyResolveUtil() { }

  /** The declarations of the reference's name in the scope the reference is in. */
  public static @NotNull List<PsiElement> resolveLocally(@NotNull PyReferenceExpression reference) {
    String name = reference.getReferencedName();
    ScopeOwner owner = ScopeUtil.getScopeOwner(reference);
    return name == null || owner == null ? List.of() : resolveLocally(owner, name);
  }

  public static @NotNull List<PsiElement> resolveLocally(@NotNull ScopeOwner owner, @NotNull String name) {
    List<PsiElement> result = new ArrayList<>();
    for (PsiElement c = owner.getFirstChild(); c != null; c = c.getNextSibling()) collect(c, name, result);
    return result;
  }

  private static void collect(@Nullable PsiElement e, String name, List<PsiElement> result) {
    if (e == null) return;
    if (e instanceof PyImportElement i) { if (name.equals(i.getVisibleName())) result.add(e); return; }
    if (e instanceof PsiNamedElement n && !(e instanceof PyReferenceExpression) && name.equals(n.getName())) result.add(e);
    if (e instanceof ScopeOwner) return;
    if (e instanceof PyNamedElementContainer container) {
      for (PsiNamedElement n : container.getNamedElements()) if (name.equals(n.getName())) result.add(n);
    }
    for (PsiElement c = e.getFirstChild(); c != null; c = c.getNextSibling()) collect(c, name, result);
  }
}
