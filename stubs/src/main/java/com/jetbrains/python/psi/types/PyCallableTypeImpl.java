// Stand-in for the Python plug-in (host, not rebuilt): a callable type made of its parameters and return type.
package com.jetbrains.python.psi.types;

import java.util.List;

public class PyCallableTypeImpl implements PyCallableType {
  private final List<PyCallableParameter> myParameters;
  private final PyType myReturnType;

  public PyCallableTypeImpl(List<PyCallableParameter> parameters, PyType returnType) {
    myParameters = parameters;
    myReturnType = returnType;
  }

  @Override public List<PyCallableParameter> getParameters(TypeEvalContext context) { return myParameters; }
  @Override public PyType getReturnType(TypeEvalContext context) { return myReturnType; }
  @Override public String getName() { return "(" + myParameters.size() + " parameters) -> " + (myReturnType == null ? "?" : myReturnType.getName()); }
}
