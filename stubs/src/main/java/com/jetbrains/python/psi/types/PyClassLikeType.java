// Stand-in for the Python plug-in (host, not rebuilt): class-like types.
package com.jetbrains.python.psi.types;

public interface PyClassLikeType extends PyType {
  String getClassQName();
  boolean isDefinition();
}
