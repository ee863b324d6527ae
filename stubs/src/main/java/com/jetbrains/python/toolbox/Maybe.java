// Stand-in for the Python plug-in (host, not rebuilt): a value that may be undefined (unlike null, which may be a defined value).
package com.jetbrains.python.toolbox;

public class Maybe<T> {
  private final T myValue;
  private final boolean myDefined;

  public Maybe() { myValue = null; myDefined = false; }

  public Maybe(T value) { myValue = value; myDefined = true; }

  public boolean isDefined() { return myDefined; }

  public T value() {
    if (!myDefined) throw new IllegalStateException("Undefined value");
    return myValue;
  }

  public T valueOrNull() { return myValue; }
}
