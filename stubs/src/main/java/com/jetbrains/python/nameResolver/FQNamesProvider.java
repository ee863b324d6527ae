// Stand-in for the Python plug-in (host, not rebuilt): a named Python symbol known under one or more qualified names.
package com.jetbrains.python.nameResolver;

public interface FQNamesProvider {
  /** Every qualified name under which the symbol can be found. */
  String[] getNames();

  boolean isClass();

  /** The short name a use of the symbol is expected to have (the last part of its first qualified name). */
  default String getExpectedName() {
    String first = getNames()[0];
    return first.substring(first.lastIndexOf('.') + 1);
  }
}
