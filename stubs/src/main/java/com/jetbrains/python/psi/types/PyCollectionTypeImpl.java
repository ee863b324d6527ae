// Stand-in for the Python plug-in (host, not rebuilt): a collection class with its element types.
package com.jetbrains.python.psi.types;

import com.jetbrains.python.psi.PyClass;

import java.util.List;

public class PyCollectionTypeImpl extends PyClassTypeImpl implements PyCollectionType {
  private final List<PyType> myElementTypes;

  public PyCollectionTypeImpl(PyClass source, boolean isDefinition, List<? extends PyType> elementTypes) {
    super(source, isDefinition);
    myElementTypes = List.copyOf(elementTypes);
  }

  @Override public List<PyType> getElementTypes() { return myElementTypes; }
}
