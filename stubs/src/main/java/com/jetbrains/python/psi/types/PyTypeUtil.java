// Stand-in for the Python plug-in (host, not rebuilt): helpers on types.
package com.jetbrains.python.psi.types;

import com.intellij.openapi.util.Ref;

public final class PyTypeUtil {
  private PyTypeUtil() {
  }

  /** A reference to the type, or null when there is none. */
  public static <T> Ref<T> notNullToRef(T value) { return value == null ? null : Ref.create(value); }

  /** The type's members: a union's members, else the type itself (nothing for null). */
  public static one.util.streamex.StreamEx<PyType> toStream(PyType type) {
    if (type == null) return one.util.streamex.StreamEx.empty();
    return type instanceof PyUnionType u ? one.util.streamex.StreamEx.of(u.getMembers()) : one.util.streamex.StreamEx.of(type);
  }

  /** Collects types into their union. */
  public static java.util.stream.Collector<PyType, ?, PyType> toUnion() {
    return java.util.stream.Collectors.collectingAndThen(java.util.stream.Collectors.toList(), PyUnionType::union);
  }
}
