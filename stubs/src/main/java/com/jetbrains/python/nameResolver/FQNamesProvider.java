// Stand-in for the Python plug-in (host, not rebuilt): the fully qualified names of a function or class.
package com.jetbrains.python.nameResolver;

public interface FQNamesProvider {
  String[] getNames();
  boolean isClass();
  default String getExpectedName() { return null; }
}
