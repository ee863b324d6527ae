// Stand-in for the Python plug-in (host, not rebuilt): types.
package com.jetbrains.python.psi.types;

public interface PyType {
  String getName();
}
