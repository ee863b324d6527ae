// Stand-in for the host IDE's API (not rebuilt): copies a bean's public fields and properties.
package com.intellij.util.xmlb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class XmlSerializerUtil {
  private XmlSerializerUtil() {
  }

  /** Copies the public non-static fields of the source onto the target (of the same class). */
  public static <T> void copyBean(T from, T to) {
    for (Field f : from.getClass().getFields()) {
      if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
      try {
        f.set(to, f.get(from));
      }
      catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
