// Stand-in for the Python plug-in (host, not rebuilt): the reference of a qualified name (a.b): the members of the qualifier's type (the stand-in resolves what the base reference resolves).
package com.jetbrains.python.psi.impl.references;

import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.resolve.PyResolveContext;

public class PyQualifiedReference extends PyReferenceImpl {
  public PyQualifiedReference(PyQualifiedExpression element, PyResolveContext context) {
    super(element, context);
  }

  protected PyQualifiedReference copyWithResolveContext(PyResolveContext context) {
    return new PyQualifiedReference(myElement, context);
  }
}
