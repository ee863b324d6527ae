// Stand-in for the Python plug-in (host, not rebuilt): string literals.
package com.jetbrains.python.psi;

public interface PyStringLiteralExpression extends PyExpression {
  String getStringValue();
}
