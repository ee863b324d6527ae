// Stand-in for the Python plug-in (host, not rebuilt): properties of classes.
package com.jetbrains.python.psi;

public interface Property {
  String getName();
  PyTargetExpression getDefinitionSite();

  /** The getter: a callable, or none (what the stand-in knows of a property's accessors). */
  default com.jetbrains.python.toolbox.Maybe<PyCallable> getGetter() { return new com.jetbrains.python.toolbox.Maybe<>(); }
}
