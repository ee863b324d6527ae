// Stand-in for the Python plug-in (host, not rebuilt): a union of types (the members, without repeats; one member is the member itself).
package com.jetbrains.python.psi.types;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class PyUnionType implements PyType {
  private final List<PyType> myMembers;

  protected PyUnionType(Collection<? extends PyType> members) { myMembers = List.copyOf(members); }

  public List<PyType> getMembers() { return myMembers; }

  public static PyType union(PyType type1, PyType type2) { return union(java.util.Arrays.asList(type1, type2)); }

  public static PyType union(Collection<? extends PyType> members) {
    LinkedHashSet<PyType> flat = new LinkedHashSet<>();
    for (PyType t : members) {
      if (t instanceof PyUnionType u) flat.addAll(u.getMembers());
      else if (t != null) flat.add(t);
    }
    if (flat.isEmpty()) return null;
    return flat.size() == 1 ? flat.iterator().next() : new PyUnionType(new ArrayList<>(flat));
  }

  @Override public String getName() {
    return String.join(" | ", myMembers.stream().map(t -> String.valueOf(t == null ? null : t.getName())).toList());
  }
}
