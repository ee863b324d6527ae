/*
 * Keeps one pooled value and its pool: get returns the value, and release hands it back through
 * giveBack.
 */
package com.jetbrains.codeWithMe.util;

/** A value taken from a {@link CachedValue}; released, it goes back to the pool. */
final class ParserHandle {
  private final Object value;
  private final CachedValue<?> owner;

  ParserHandle(Object value, CachedValue<?> owner) {
    this.value = value;
    this.owner = owner;
  }

  /**
   * The key is ignored, and every call returns the same value.
   */
  Object get(long key) {
    return value;
  }

  void release(long key) {
    owner.giveBack(value);
  }
}
