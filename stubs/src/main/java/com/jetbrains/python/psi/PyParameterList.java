// Stand-in for the Python plug-in (host, not rebuilt): parameter lists.
package com.jetbrains.python.psi;

public interface PyParameterList extends PyElement {
  PyParameter[] getParameters();
  /** The named parameter of that name, or null. */
  PyNamedParameter findParameterByName(String name);
  /** Adds a parameter (needs the host's tree editing). */
  default void addParameter(PyNamedParameter param) { throw new com.intellij.util.IncorrectOperationException("the stand-in has no Python tree to edit"); }
}
