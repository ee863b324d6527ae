// Stand-in for the Python plug-in (host, not rebuilt): list literals.
package com.jetbrains.python.psi;

public interface PyListLiteralExpression extends PySequenceExpression {
}
