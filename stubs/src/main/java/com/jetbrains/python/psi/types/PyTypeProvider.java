// Stand-in for the Python plug-in (host, not rebuilt): providers of types (extension Pythonid.typeProvider).
package com.jetbrains.python.psi.types;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.jetbrains.python.psi.PyReferenceExpression;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PyTypeProvider {
  ExtensionPointName<PyTypeProvider> EP_NAME = ExtensionPointName.create("Pythonid.typeProvider");
  @Nullable PyType getReferenceExpressionType(@NotNull PyReferenceExpression expression, @NotNull TypeEvalContext context);
  default @Nullable com.intellij.openapi.util.Ref<PyType> getParameterType(@NotNull com.jetbrains.python.psi.PyNamedParameter param, @NotNull com.jetbrains.python.psi.PyFunction func, @NotNull TypeEvalContext context) { return null; }
}
