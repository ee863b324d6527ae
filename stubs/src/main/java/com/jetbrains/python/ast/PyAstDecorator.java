// Stand-in for the Python plug-in (host, not rebuilt): the syntax-level view of decorators.
package com.jetbrains.python.ast;

import com.intellij.psi.util.QualifiedName;

public interface PyAstDecorator {
  QualifiedName getQualifiedName();
}
