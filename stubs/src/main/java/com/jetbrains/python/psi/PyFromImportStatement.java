// Stand-in for the Python plug-in (host, not rebuilt): "from … import" statements.
package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;

public interface PyFromImportStatement extends PyStatement {
  boolean isStarImport();
  PyImportElement[] getImportElements();
  QualifiedName getImportSourceQName();
  /** The '*' of a star import (none without a parsed tree). */
  default PyStarImportElement getStarImportElement() { return null; }
}
