// Stand-in for the Python plug-in (host, not rebuilt): a union whose members are each accepted without checks against the others.
package com.jetbrains.python.psi.types;

import java.util.Collection;

public class PyUnsafeUnionType extends PyUnionType {
  private PyUnsafeUnionType(Collection<? extends PyType> members) { super(members); }

  public static PyType unsafeUnion(Collection<? extends PyType> members) {
    PyType union = union(members);
    return union instanceof PyUnionType u ? new PyUnsafeUnionType(u.getMembers()) : union;
  }
}
