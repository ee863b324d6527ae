// Stand-in for the host IDE's API (not rebuilt): copies the persisted state of beans.
package com.intellij.util.xmlb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class XmlSerializerUtil {
  private XmlSerializerUtil() {
  }

  /** Copies every non-static, non-transient field of the source (and its superclasses) into the target. */
  public static <T> void copyBean(T from, T to) {
    for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || !f.getDeclaringClass().isInstance(to)) continue;
        try {
          f.setAccessible(true);
          if (Modifier.isFinal(f.getModifiers())) {
            Object value = f.get(from), target = f.get(to);
            if (value instanceof java.util.Map<?, ?> m && target instanceof java.util.Map<?, ?> t) {
              @SuppressWarnings("unchecked") java.util.Map<Object, Object> tm = (java.util.Map<Object, Object>)t;
              tm.clear();
              tm.putAll(m);
            }
            continue;
          }
          f.set(to, f.get(from));
        }
        catch (ReflectiveOperationException | RuntimeException ignored) {
        }
      }
    }
  }
}
