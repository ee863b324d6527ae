// Stand-in for the Python plug-in (host, not rebuilt): parameters of callable types made from PSI.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyParameter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyCallableParameterImpl implements PyCallableParameter {
  private final PyParameter myParameter;
  private final String myName;
  private final PyType myType;
  private final com.jetbrains.python.psi.PyExpression myDefaultValue;
  private PyCallableParameterImpl(PyParameter parameter) { this(parameter, null, null, null); }
  private PyCallableParameterImpl(PyParameter parameter, String name, PyType type, com.jetbrains.python.psi.PyExpression defaultValue) {
    myParameter = parameter;
    myName = name;
    myType = type;
    myDefaultValue = defaultValue;
  }
  /** A parameter with no PSI: its name, type and default value. */
  public static @NotNull PyCallableParameter nonPsi(@Nullable String name, @Nullable PyType type, @Nullable com.jetbrains.python.psi.PyExpression defaultValue) {
    return new PyCallableParameterImpl(null, name, type, defaultValue);
  }
  /**
   * Null for a parameter made by psi, as only nonPsi stores a type; the plug-in infers a PSI
   * parameter's type with a TypeEvalContext.
   */
  public @Nullable PyType getType() { return myType; }
  public @Nullable com.jetbrains.python.psi.PyExpression getDefaultValue() { return myDefaultValue; }
  public static @NotNull PyCallableParameter psi(@NotNull PyParameter parameter) { return new PyCallableParameterImpl(parameter); }
  @Override public @Nullable String getName() { return myParameter == null ? myName : myParameter.getName(); }
  @Override public @Nullable PyParameter getParameter() { return myParameter; }
}
