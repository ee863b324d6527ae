// Stand-in for the host IDE's API (not rebuilt): collection helpers.
package com.intellij.util.containers;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ContainerUtil {
  public static <T> T getFirstItem(Collection<? extends T> items) {
    if (items == null) return null;
    Iterator<? extends T> it = items.iterator();
    return it.hasNext() ? it.next() : null;
  }
  public static <T> T getFirstItem(List<? extends T> items) { return items == null || items.isEmpty() ? null : items.get(0); }
}
