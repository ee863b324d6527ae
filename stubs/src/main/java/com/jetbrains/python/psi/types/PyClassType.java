// Stand-in for the Python plug-in (host, not rebuilt): class types.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyClass;

public interface PyClassType extends PyClassLikeType {
  PyClass getPyClass();
}
