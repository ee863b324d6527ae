// Stand-in for the Python plug-in (host, not rebuilt): providers of types (extension Pythonid.typeProvider).
package com.jetbrains.python.psi.types;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.jetbrains.python.psi.PyReferenceExpression;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PyTypeProvider {
  ExtensionPointName<PyTypeProvider> EP_NAME = ExtensionPointName.create("Pythonid.typeProvider");
  @Nullable PyType getReferenceExpressionType(@NotNull PyReferenceExpression expression, @NotNull TypeEvalContext context);

  /** The type a call of the function gives at the call site, or null for no opinion. */
  default @Nullable com.intellij.openapi.util.Ref<PyType> getCallType(@NotNull com.jetbrains.python.psi.PyFunction function,
                                                                      @NotNull com.jetbrains.python.psi.PyCallSiteExpression callSite,
                                                                      @NotNull TypeEvalContext context) { return null; }

  /** The type of what a reference resolves to (a target, a function, a class), or null for no opinion. */
  default @Nullable com.intellij.openapi.util.Ref<PyType> getReferenceType(@NotNull com.intellij.psi.PsiElement referenceTarget, @NotNull TypeEvalContext context,
                                                                           @Nullable com.intellij.psi.PsiElement anchor) { return null; }
  default @Nullable com.intellij.openapi.util.Ref<PyType> getParameterType(@NotNull com.jetbrains.python.psi.PyNamedParameter param, @NotNull com.jetbrains.python.psi.PyFunction func, @NotNull TypeEvalContext context) { return null; }
}
