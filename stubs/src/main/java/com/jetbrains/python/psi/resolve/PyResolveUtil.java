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
    // Walks the syntax tree directly, while the host reads the scope's named elements from its
    // control-flow data.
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

  /**
   * The qualified names the reference's name is imported under in its file ("from a import b" makes b a.b, "import a" makes a a),
   * with the rest of a qualified reference appended (a.c for "a.c").
   */
  public static @NotNull List<com.intellij.psi.util.QualifiedName> resolveImportedElementQNameLocally(@NotNull PyReferenceExpression expression) {
    com.intellij.psi.util.QualifiedName name = expression.asQualifiedName();
    if (name == null && expression.getText() != null && expression.getText().matches("[\\w.]+")) name = com.intellij.psi.util.QualifiedName.fromDottedString(expression.getText());
    if (name == null || name.getComponentCount() == 0) return List.of();
    ScopeOwner owner = ScopeUtil.getScopeOwner(expression);
    PsiElement file = expression.getContainingFile();
    List<com.intellij.psi.util.QualifiedName> result = new ArrayList<>();
    for (PsiElement e : resolveLocally(file instanceof ScopeOwner so ? so : owner, name.getFirstComponent())) {
      if (!(e instanceof PyImportElement imported)) continue;
      com.intellij.psi.util.QualifiedName importedName = imported.getImportedQName();
      if (importedName == null) continue;
      PyStatement statement = imported.getContainingImportStatement();
      com.intellij.psi.util.QualifiedName source = statement instanceof PyFromImportStatement from ? from.getImportSourceQName() : null;
      com.intellij.psi.util.QualifiedName full = source == null ? importedName : source.append(importedName);
      result.add(full.append(name.removeHead(1)));
    }
    return result;
  }

  /** The classes, functions and modules a dotted name used in the file names: through the file's imports, else its own top-level names. */
  public static @NotNull List<PsiElement> resolveQualifiedNameInScope(@NotNull com.intellij.psi.util.QualifiedName name, @NotNull PsiElement scopeElement,
                                                                      @NotNull com.jetbrains.python.psi.types.TypeEvalContext context) {
    // The context argument is never read in this stub.
    ScopeOwner scope = scopeElement instanceof ScopeOwner so ? so : ScopeUtil.getScopeOwner(scopeElement);
    if (name.getComponentCount() == 0 || scope == null) return List.of();
    List<PsiElement> result = new ArrayList<>();
    for (PsiElement e : resolveLocally(scope, name.getFirstComponent())) {
      if (e instanceof PyImportElement imported && imported.getImportedQName() != null) {
        PyStatement statement = imported.getContainingImportStatement();
        com.intellij.psi.util.QualifiedName source = statement instanceof PyFromImportStatement from ? from.getImportSourceQName() : null;
        com.intellij.psi.util.QualifiedName full = (source == null ? imported.getImportedQName() : source.append(imported.getImportedQName()))
          .append(name.removeHead(1));
        var ctx = PyResolveImportUtil.fromFoothold(scope);
        PsiElement member = PyResolveImportUtil.resolveTopLevelMember(full, ctx);
        if (member != null) result.add(member);
        else result.addAll(PyResolveImportUtil.resolveQualifiedName(full, ctx));
      }
      else if (name.getComponentCount() == 1) result.add(e);
    }
    return result;
  }
}
