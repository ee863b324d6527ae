// Stand-in for the Python plug-in (host, not rebuilt): what a dialect asks Python inspections to ignore (extension Pythonid.inspectionExtension).
package com.jetbrains.python.inspections;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiReference;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;

public abstract class PyInspectionExtension {
  public static final ExtensionPointName<PyInspectionExtension> EP_NAME = ExtensionPointName.create("Pythonid.inspectionExtension");
  public boolean ignoreMethodParameters(@NotNull PyFunction function, @NotNull TypeEvalContext context) { return false; }
  public boolean ignorePackageNameInRequirements(@NotNull PyQualifiedExpression importedExpression) { return false; }
  public boolean ignoreUnresolvedReference(@NotNull PyElement element, @NotNull PsiReference reference, @NotNull TypeEvalContext context) { return false; }
  public boolean ignoreUnresolvedMember(@NotNull PyType type, @NotNull String name, @NotNull TypeEvalContext context) { return false; }
  public boolean ignoreUnused(@NotNull com.intellij.psi.PsiElement local, @NotNull TypeEvalContext evalContext) { return false; }
}
