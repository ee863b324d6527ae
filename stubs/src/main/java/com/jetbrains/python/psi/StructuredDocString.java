// Stand-in for the Python plug-in (host, not rebuilt): parsed doc strings.
package com.jetbrains.python.psi;

public interface StructuredDocString {
  String getSummary();
  default String getParamType(String paramName) { return null; }
}
