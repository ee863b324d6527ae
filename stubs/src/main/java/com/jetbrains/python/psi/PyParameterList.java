// Stand-in for the Python plug-in (host, not rebuilt): parameter lists.
package com.jetbrains.python.psi;

public interface PyParameterList extends PyElement {
  PyParameter[] getParameters();
  /** The named parameter of that name, or null. */
  PyNamedParameter findParameterByName(String name);
}
