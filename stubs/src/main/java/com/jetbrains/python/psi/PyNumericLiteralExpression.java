// Stand-in for the Python plug-in (host, not rebuilt): number literals.
package com.jetbrains.python.psi;

public interface PyNumericLiteralExpression extends PyLiteralExpression {
}
