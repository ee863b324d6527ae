// Stand-in for the Python plug-in (host, not rebuilt): try statements.
package com.jetbrains.python.psi;

/**
 * Declares none of the plug-in's accessors for the try, except and finally parts.
 */
public interface PyTryExceptStatement extends PyStatementWithElse {
}
