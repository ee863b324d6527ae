// Stand-in for the Python plug-in (host, not rebuilt): with statements.
package com.jetbrains.python.psi;

/**
 * Lacks the plug-in's accessor for the with items.
 */
public interface PyWithStatement extends PyStatement {
}
