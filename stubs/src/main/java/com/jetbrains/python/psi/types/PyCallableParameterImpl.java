// Stand-in for the Python plug-in (host, not rebuilt): parameters of callable types made from PSI.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyParameter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyCallableParameterImpl implements PyCallableParameter {
  private final PyParameter myParameter;
  private PyCallableParameterImpl(PyParameter parameter) { myParameter = parameter; }
  public static @NotNull PyCallableParameter psi(@NotNull PyParameter parameter) { return new PyCallableParameterImpl(parameter); }
  @Override public @Nullable String getName() { return myParameter.getName(); }
  @Override public @Nullable PyParameter getParameter() { return myParameter; }
}
