// Stand-in for the Python plug-in (host, not rebuilt): a module as an imported name.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.PyElement;

public interface PyImportedModule extends PyElement {
  QualifiedName getImportedPrefix();
}
