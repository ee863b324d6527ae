// Stand-in for the Python plug-in (host, not rebuilt): well-known Python names.
package com.jetbrains.python;

import java.util.Set;

public final class PyNames {
  public static final String INIT = "__init__";
  public static final String INIT_DOT_PY = "__init__.py";
  public static final String OBJECT = "object";
  public static final String INIT_DOT_PYI = "__init__.pyi";
  public static final String DOT_PY = ".py";
  public static final String NONE = "None";
  /** The abstract collection interfaces a class may implement by its methods. */
  public static final Set<String> BUILTIN_INTERFACES = Set.of(
    "Callable", "Container", "Hashable", "Iterable", "Iterator", "Sized", "Generator", "Reversible",
    "Sequence", "MutableSequence", "Mapping", "MutableMapping", "Set", "MutableSet",
    "Awaitable", "Coroutine", "AsyncIterable", "AsyncIterator");
}
