// Stand-in for the Python plug-in (host, not rebuilt): well-known Python names.
package com.jetbrains.python;

public final class PyNames {
  public static final String INIT = "__init__";
  public static final String INIT_DOT_PY = "__init__.py";
  public static final String INIT_DOT_PYI = "__init__.pyi";
  public static final String DOT_PY = ".py";
  public static final String NONE = "None";
  public static final String OBJECT = "object";
  private PyNames() { }
}
