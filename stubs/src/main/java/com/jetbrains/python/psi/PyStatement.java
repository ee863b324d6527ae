// Stand-in for the Python plug-in (host, not rebuilt): Python statements.
package com.jetbrains.python.psi;

public interface PyStatement extends PyElement {
}
