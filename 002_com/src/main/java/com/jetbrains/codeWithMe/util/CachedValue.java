/*
 * Hands out values wrapped in ParserHandle and takes them back through giveBack. Both methods
 * synchronize on the pool, so threads can share it.
 */
package com.jetbrains.codeWithMe.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Supplier;

/** A small pool of values that are costly to make (such as XML parsers): a user takes one and gives it back. */
final class CachedValue<T> {
  private final long key;
  private final int size;
  private final Supplier<T> factory;
  private final Deque<T> free = new ArrayDeque<>();

  CachedValue(long key, int size, Supplier<T> factory) {
    this.key = key;
    this.size = size;
    this.factory = factory;
  }

  synchronized ParserHandle acquire(long key) {
    // An empty pool makes a new value through the factory, so acquire never waits for a value to
    // be returned.
    T value = free.isEmpty() ? factory.get() : free.pop();
    return new ParserHandle(value, this);
  }

  synchronized void giveBack(Object value) {
    @SuppressWarnings("unchecked") T v = (T)value;
    // Keeps at most size spare values and drops any value returned to a full pool. For example,
    // with size 2 and two spares already held, a third returned value is discarded.
    if (free.size() < size) free.push(v);
  }
}
