// Stand-in for the Python plug-in (host, not rebuilt): imported names.
package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;

public interface PyImportElement extends PyElement {
  String getVisibleName();
  PyTargetExpression getAsNameElement();
  QualifiedName getImportedQName();

  /** The import statement the element is part of. */
  default PyStatement getContainingImportStatement() { return com.intellij.psi.util.PsiTreeUtil.getParentOfType(this, PyStatement.class); }
  /** The reference to the imported name (none without a parsed tree). */
  default PyReferenceExpression getImportReferenceExpression() { return null; }
}
