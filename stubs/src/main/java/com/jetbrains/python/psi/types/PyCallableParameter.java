// Stand-in for the Python plug-in (host, not rebuilt): parameters of callable types.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyParameter;
import org.jetbrains.annotations.Nullable;

public interface PyCallableParameter {
  @Nullable String getName();
  @Nullable PyParameter getParameter();
}
