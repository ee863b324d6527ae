/*
 * Keeps listeners in a copy-on-write list, so fire can run while others add or remove listeners;
 * each fire sees the list as it was when iteration began.
 */
package com.intellij.ide.licensing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Listeners of a value of type [T], told of each new value. */
public class ListenerHolder<T> {
  private final List<Consumer<? super T>> listeners = new CopyOnWriteArrayList<>();

  public void add(Consumer<? super T> listener) {
    listeners.add(listener);
  }

  public void remove(Consumer<? super T> listener) {
    listeners.remove(listener);
  }

  public void fire(T value) {
    // Listeners run in the order they were added, on the caller's thread; one that throws stops
    // the rest.
    for (Consumer<? super T> l : listeners) l.accept(value);
  }
}
