// Stand-in for the Python plug-in (host, not rebuilt): expressions that call something.
package com.jetbrains.python.psi;

public interface PyCallSiteExpression extends PyExpression {
}
