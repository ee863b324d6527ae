// Stand-in for the Python plug-in (host, not rebuilt): set literals.
package com.jetbrains.python.psi;

public interface PySetLiteralExpression extends PySequenceExpression {
}
