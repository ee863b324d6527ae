// Stand-in for the Python plug-in (host, not rebuilt): name helpers.
package com.jetbrains.python.ast.impl;

import org.jetbrains.annotations.Nullable;

public final class PyUtilCore {
  private PyUtilCore() { }
  /** A dunder name such as __init__. */
  public static boolean isSpecialName(@Nullable String name) { return name != null && name.length() > 4 && name.startsWith("__") && name.endsWith("__"); }
}
