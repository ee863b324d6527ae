// Stand-in for the Python plug-in (host, not rebuilt): callables.
package com.jetbrains.python.psi;

public interface PyCallable extends PyTypedElement, PyQualifiedNameOwner {
  PyParameterList getParameterList();
  PyFunction asMethod();
}
