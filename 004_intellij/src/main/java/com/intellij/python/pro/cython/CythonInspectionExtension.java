/*
 * Adjusts Python inspections for Cython code. Parameter checks are skipped for methods of C++
 * classes, and names imported by cimport statements are not required to appear in requirements.
 * Unresolved references are ignored in include files. Unresolved members are ignored on Cython
 * builtin types and, for any other Cython type, on special names.
 */
package com.intellij.python.pro.cython;

import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pro.cython.psi.CythonCImportStatement;
import com.intellij.python.pro.cython.psi.CythonClass;
import com.intellij.python.pro.cython.psi.CythonFile;
import com.intellij.python.pro.cython.psi.CythonFromCImportStatement;
import com.intellij.python.pro.cython.types.CythonBuiltinType;
import com.intellij.python.pro.cython.types.CythonType;
import com.jetbrains.python.ast.impl.PyUtilCore;
import com.jetbrains.python.inspections.PyInspectionExtension;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

public final class CythonInspectionExtension extends PyInspectionExtension {
  @Override
  public boolean ignoreMethodParameters(@NotNull PyFunction function, @NotNull TypeEvalContext context) {
    PyClass cls = function.getContainingClass();
    // Only Cython classes flagged as C++ classes qualify, so methods of ordinary classes keep the
    // normal checks.
    return cls instanceof CythonClass && ((CythonClass)cls).isCppClass();
  }

  @Override
  public boolean ignorePackageNameInRequirements(@NotNull PyQualifiedExpression importedExpression) {
    // Any enclosing cimport or from-cimport statement qualifies, not just a direct parent.
    return PsiTreeUtil
             .getParentOfType(importedExpression, CythonFromCImportStatement.class, CythonCImportStatement.class) !=
           null;
  }

  @Override
  public boolean ignoreUnresolvedReference(@NotNull PyElement element,
                                           @NotNull PsiReference reference,
                                           @NotNull TypeEvalContext context) {
    PsiFile file = element.getContainingFile();
    // Every unresolved reference inside an include file is accepted, whatever it names.
    return file instanceof CythonFile && ((CythonFile)file).isIncludeFile();
  }

  @Override
  public boolean ignoreUnresolvedMember(@NotNull PyType type, @NotNull String name, @NotNull TypeEvalContext context) {
    // && binds tighter than ||, so a builtin type ignores any member name, while any other Cython
    // type ignores only special double-underscore names.
    return type instanceof CythonBuiltinType ||
           type instanceof CythonType && PyUtilCore.isSpecialName(name);
  }
}
