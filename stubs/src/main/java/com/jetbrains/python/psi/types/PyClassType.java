// Stand-in for the Python plug-in (host, not rebuilt): the types of classes and their instances.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyClass;
import org.jetbrains.annotations.NotNull;

public interface PyClassType extends PyClassLikeType, PyCallableType, PyInstantiableType<PyClassType> {
  @NotNull PyClass getPyClass();
  boolean isDefinition();
}
