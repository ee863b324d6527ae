// Stand-in for the Python plug-in (host, not rebuilt): helpers on types.
package com.jetbrains.python.psi.types;

import com.intellij.openapi.util.Ref;

public final class PyTypeUtil {
  private PyTypeUtil() {
  }

  /** A reference to the type, or null when there is none. */
  public static <T> Ref<T> notNullToRef(T value) { return value == null ? null : Ref.create(value); }
}
