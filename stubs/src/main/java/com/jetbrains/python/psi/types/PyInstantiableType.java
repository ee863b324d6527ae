// Stand-in for the Python plug-in (host, not rebuilt): types that stand for a class or for its instances.
package com.jetbrains.python.psi.types;

public interface PyInstantiableType<T extends PyInstantiableType<T>> extends PyType {
  T toInstance();

  T toClass();

  boolean isDefinition();
}
