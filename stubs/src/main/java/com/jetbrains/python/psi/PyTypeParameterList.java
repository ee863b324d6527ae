// Stand-in for the Python plug-in (host, not rebuilt): type parameter lists.
package com.jetbrains.python.psi;

/**
 * Lacks the plug-in's accessor for the listed type parameters.
 */
public interface PyTypeParameterList extends PyElement {
}
