/*
 * An immutable holder of one value; get and getValue return the same field.
 */
package com.intellij.ide.remote.proxy;

/** The current value under a key of a model proxy. */
public class ValueHolder<T> {
  final T value;

  public ValueHolder(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public T getValue() {
    return value;
  }
}
