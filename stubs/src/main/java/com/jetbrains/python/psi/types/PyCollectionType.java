// Stand-in for the Python plug-in (host, not rebuilt): types of collections with element types (list[int]).
package com.jetbrains.python.psi.types;

import java.util.List;

public interface PyCollectionType extends PyClassType {
  List<PyType> getElementTypes();

  /** The type of the items iterating the collection gives (its first element type). */
  default PyType getIteratedItemType() { return getElementTypes().isEmpty() ? null : getElementTypes().get(0); }
}
