// Stand-in for the Python plug-in (host, not rebuilt): None.
package com.jetbrains.python.psi;

public interface PyNoneLiteralExpression extends PyLiteralExpression {
}
