// Stand-in for the Python plug-in (host, not rebuilt): how far resolving may go.
package com.jetbrains.python.psi.resolve;

import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;

public final class PyResolveContext {
  private final TypeEvalContext myTypeEvalContext;
  private PyResolveContext(@NotNull TypeEvalContext context) { myTypeEvalContext = context; }
  public static @NotNull PyResolveContext defaultContext() { return new PyResolveContext(TypeEvalContext.codeInsightFallback(null)); }
  public static @NotNull PyResolveContext defaultContext(@NotNull TypeEvalContext context) { return new PyResolveContext(context); }
  /**
   * Same as defaultContext here; the Python plug-in's version also allows implicit resolve
   * results.
   */
  public static @NotNull PyResolveContext implicitContext(@NotNull TypeEvalContext context) { return new PyResolveContext(context); }
  public @NotNull TypeEvalContext getTypeEvalContext() { return myTypeEvalContext; }
  public @NotNull PyResolveContext withTypeEvalContext(@NotNull TypeEvalContext context) { return new PyResolveContext(context); }
}
