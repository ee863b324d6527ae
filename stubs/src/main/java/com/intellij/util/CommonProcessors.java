// Stand-in for the host IDE's API (not rebuilt): common processors (collect what they are handed).
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public final class CommonProcessors {
  private CommonProcessors() { }

  public static class CollectProcessor<T> implements Processor<T> {
    private final Collection<T> myCollection;
    public CollectProcessor() { this(new ArrayList<>()); }
    public CollectProcessor(Collection<T> collection) { myCollection = collection; }
    @Override public boolean process(T t) { myCollection.add(t); return true; }
    public Collection<T> getResults() { return myCollection; }
  }
}
