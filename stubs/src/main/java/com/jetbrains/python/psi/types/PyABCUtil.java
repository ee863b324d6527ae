// Stand-in for the Python plug-in (host, not rebuilt): checks of abstract base classes (by the class and its ancestors' names; the host also inspects methods and registrations).
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyClass;

public final class PyABCUtil {
  public static boolean isSubclass(PyClass subClass, String superClassName, boolean inherited, TypeEvalContext context) {
    if (superClassName.equals(subClass.getName())) return true;
    if (!inherited) {
      for (PyClass c : subClass.getSuperClasses(context)) if (superClassName.equals(c.getName())) return true;
      return false;
    }
    for (PyClass c : subClass.getAncestorClasses(context)) if (superClassName.equals(c.getName())) return true;
    return false;
  }
}
