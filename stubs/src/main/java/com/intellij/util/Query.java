// Stand-in for the host IDE's API (not rebuilt): the results of a search.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface Query<T> extends Iterable<T> {
  default Collection<T> findAll() {
    List<T> all = new ArrayList<>();
    forEach(all::add);
    return all;
  }

  default T findFirst() {
    var it = iterator();
    return it.hasNext() ? it.next() : null;
  }
}
