// Stand-in for the Python plug-in (host, not rebuilt): properties of classes.
package com.jetbrains.python.psi;

public interface Property {
  String getName();
  PyTargetExpression getDefinitionSite();
}
