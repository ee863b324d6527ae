// Stand-in for the Python plug-in (host, not rebuilt): Python elements that have a type.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

public interface PyTypedElement extends PyElement {
  /** The element's own type; callers go through TypeEvalContext.getType. */
  default PyType getType(TypeEvalContext context, TypeEvalContext.Key key) { return null; }
}
