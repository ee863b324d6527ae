// Stand-in for the Python plug-in (host, not rebuilt): types that can be called.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyCallSiteExpression;
import com.jetbrains.python.psi.PyCallable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface PyCallableType extends PyType {
  default @Nullable PyType getReturnType(@NotNull TypeEvalContext context) { return null; }
  default @Nullable PyType getCallType(@NotNull TypeEvalContext context, @NotNull PyCallSiteExpression callSite) { return getReturnType(context); }
  default @Nullable PyCallable getCallable() { return null; }
  default @Nullable List<PyCallableParameter> getParameters(@NotNull TypeEvalContext context) { return null; }
}
