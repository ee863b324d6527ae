// Stand-in for the host IDE's API (not rebuilt): a stack (a list with peek and pop at its end).
package com.intellij.util.containers;

import java.util.ArrayList;

public class Stack<T> extends ArrayList<T> {
  public void push(T t) { add(t); }

  /**
   * An empty stack throws IndexOutOfBoundsException here, not the platform's EmptyStackException.
   */
  public T peek() { return get(size() - 1); }

  public T pop() { return remove(size() - 1); }

  public boolean empty() { return isEmpty(); }
}
