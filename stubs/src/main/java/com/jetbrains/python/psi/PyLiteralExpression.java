// Stand-in for the Python plug-in (host, not rebuilt): literals.
package com.jetbrains.python.psi;

public interface PyLiteralExpression extends PyExpression {

}
