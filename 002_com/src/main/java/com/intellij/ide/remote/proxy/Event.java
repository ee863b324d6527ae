/*
 * An immutable wrapper of one value of type T, set at construction and read with getData.
 */
package com.intellij.ide.remote.proxy;

/** A view of a session's data that the session's panels show: the data it carries. */
public class Event<T> {
  private final T data;

  public Event(T data) {
    this.data = data;
  }

  public T getData() {
    return data;
  }
}
