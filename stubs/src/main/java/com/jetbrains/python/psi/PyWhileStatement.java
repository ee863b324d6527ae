// Stand-in for the Python plug-in (host, not rebuilt): while statements.
package com.jetbrains.python.psi;

/**
 * Lacks the plug-in's accessor for the while part.
 */
public interface PyWhileStatement extends PyStatementWithElse {
}
