/*
 * A mutable holder whose get and set use one volatile field, so a value set on one thread is seen
 * by later reads on another.
 */
package com.intellij.ide.remote.proxy;

/** A value of a session panel that can be set and read; its class also holds the switches the obfuscated flows test (null unless set). */
public final class Flag<T> {
  /**
   * Static and shared by every Flag instance; controlState returns the array reference itself.
   */
  private static volatile int[] controlState;
  private volatile T value;

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }

  public static int[] controlState() {
    return controlState;
  }
}
