// Stand-in for the Python plug-in (host, not rebuilt): the type of a function.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyCallable;

public interface PyFunctionType extends PyCallableType {
  PyCallable getCallable();
}
