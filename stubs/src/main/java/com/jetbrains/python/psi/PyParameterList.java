// Stand-in for the Python plug-in (host, not rebuilt): parameter lists.
package com.jetbrains.python.psi;

public interface PyParameterList extends PyElement {
  PyParameter[] getParameters();
  PyParameter findParameterByName(String name);
}
