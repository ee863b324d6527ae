/*
 * Resolves names in Cython files for the Python resolver. resolveName first checks that the
 * reference's real context lies in a Cython file. It then gathers candidates from three sources in
 * order: the same-named .pxd next to a .pyx, file-level names when the reference sits at file
 * scope, and any enclosing Cython class whose name matches. The private resolve helper reports the
 * file-level element found by name, but only when a local resolve of the reference hits a cimport
 * or a Cython named element.
 */
package com.intellij.python.pro.cython;

import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.psi.CythonCImportElement;
import com.intellij.python.pro.cython.psi.CythonClass;
import com.intellij.python.pro.cython.psi.CythonFile;
import com.intellij.python.pro.cython.psi.CythonFunction;
import com.intellij.python.pro.cython.psi.CythonNamedElement;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.impl.PyPsiUtils;
import com.jetbrains.python.psi.resolve.ImportedResolveResult;
import com.jetbrains.python.psi.resolve.PyReferenceResolveProvider;
import com.jetbrains.python.psi.resolve.PyResolveUtil;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;

final class CythonReferenceResolveProvider implements PyReferenceResolveProvider {
  @NotNull
  @Override
  public List<RatedResolveResult> resolveName(@NotNull PyQualifiedExpression element, @NotNull final TypeEvalContext context) {
    // The dialect check and the implicit .pxd lookup both use the real context rather than the
    // element itself.
    final PsiElement realContext = PyPsiUtils.getRealContext(element);
    if (!CythonLanguageDialect.isInsideCythonFile(realContext)) {
      // Outside Cython files this provider contributes no results at all.
      return Collections.emptyList();
    }
    List<RatedResolveResult> result = new ArrayList<>();
    final String referencedName = element.getReferencedName();
    if (referencedName == null) return Collections.emptyList();

    final CythonFile implicit = CythonResolveUtil.findImplicitDefinitionFile(realContext);

    if (implicit != null) {
      final PsiElement resolved = implicit.getElementNamed(referencedName);
      if (resolved != null) {
        // A rate of -1000 ranks the implicit .pxd definition far below normal-rated results, and
        // no import element is attached.
        result.add(new ImportedResolveResult(resolved, -1000, null));
      }
    }

    // File-level names are looked up only when the reference's nearest scope owner is the file
    // itself.
    final ScopeOwner originalOwner = ScopeUtil.getScopeOwner(element);
    if (originalOwner instanceof CythonFile) {
      result.addAll(resolve(element, ((CythonFile)originalOwner)));
    }

    // Walks outward through every enclosing scope owner, so a reference to Foo inside a method of
    // class Foo adds Foo at normal rate.
    for (ScopeOwner owner = originalOwner; owner != null; owner = ScopeUtil.getScopeOwner(owner)) {
      if (owner instanceof CythonClass) {
        if (referencedName.equals(((CythonClass)owner).getName())) {
          result.add(new RatedResolveResult(RatedResolveResult.RATE_NORMAL, owner));
        }
      }
    }
    return result;
  }

  @Override
  public boolean allowsForwardOutgoingReferencesInClass(@NotNull PyQualifiedExpression element) {
    // Forward references inside a class body are allowed for every reference located in a Cython
    // file.
    return CythonLanguageDialect.isInsideCythonFile(element);
  }

  private static List<RatedResolveResult> resolve(@NotNull PyQualifiedExpression qualifiedExpression, @NotNull CythonFile cythonFile) {
    // Finds the element among the file's top-level names; the local resolve below only decides how
    // that element is wrapped, or whether it is dropped.
    final PsiElement psiElement = cythonFile.getElementNamed(qualifiedExpression.getReferencedName());
    if (psiElement == null) return Collections.emptyList();
    // Functions whose isCythonLevel is false yield no result here.
    if (psiElement instanceof CythonFunction && !((CythonFunction)psiElement).isCythonLevel()) {
      return Collections.emptyList();
    }
    if (qualifiedExpression instanceof PyReferenceExpression) {
      // Each local hit becomes one result: a cimport gives an imported result at rate 0 carrying
      // that cimport, a Cython named element a normal-rated result, and anything else is removed
      // by nonNull.
      return StreamEx.of(PyResolveUtil.resolveLocally((PyReferenceExpression)qualifiedExpression))
        .map(resolveResult -> {
          if (resolveResult instanceof CythonCImportElement) {
            return new ImportedResolveResult(psiElement, 0, (CythonCImportElement)resolveResult);
          }
          else if (resolveResult instanceof CythonNamedElement) {
            return new RatedResolveResult(RatedResolveResult.RATE_NORMAL, psiElement);
          }
          else {
            return null;
          }
        })
        .nonNull()
        .toList();
    }
    return Collections.emptyList();
  }
}
