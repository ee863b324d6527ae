// Stand-in for the Python plug-in (host, not rebuilt): Python elements that have a type.
package com.jetbrains.python.psi;

public interface PyTypedElement extends PyElement {
}
