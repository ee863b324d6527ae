// Stand-in for the Python plug-in (host, not rebuilt): elements with a qualified name.
package com.jetbrains.python.psi;

public interface PyQualifiedNameOwner extends PyElement {
  String getQualifiedName();
}
