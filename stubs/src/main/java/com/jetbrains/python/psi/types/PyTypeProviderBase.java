// Stand-in for the Python plug-in (host, not rebuilt): the base of type providers (no types).
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyReferenceExpression;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyTypeProviderBase implements PyTypeProvider {
  @Override public @Nullable PyType getReferenceExpressionType(@NotNull PyReferenceExpression expression, @NotNull TypeEvalContext context) { return null; }
}
