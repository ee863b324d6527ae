// Stand-in for the Python plug-in (host, not rebuilt): elements that import names implicitly.
package com.jetbrains.python.psi;

public interface PyImplicitImportNameDefiner extends PyImportedNameDefiner {
}
