// Stand-in for the host IDE's API (not rebuilt): a list that is small when it holds few elements (here: an ArrayList).
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public class SmartList<E> extends ArrayList<E> {
  public SmartList() { }
  public SmartList(E element) { add(element); }
  public SmartList(Collection<? extends E> elements) { super(elements); }
}
