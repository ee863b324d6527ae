// Stand-in for the host IDE's API (not rebuilt): mutable references.
package com.intellij.openapi.util;

public class Ref<T> {
  private T myValue;

  public Ref() {
  }

  public Ref(T value) {
    myValue = value;
  }

  public static <T> Ref<T> create() {
    return new Ref<>();
  }

  public static <T> Ref<T> create(T value) {
    return new Ref<>(value);
  }

  public static <T> T deref(Ref<T> ref) {
    return ref == null ? null : ref.get();
  }

  public final boolean isNull() {
    return myValue == null;
  }

  public final T get() {
    return myValue;
  }

  public final void set(T value) {
    myValue = value;
  }

  /**
   * An empty ref given null returns true here and stays null, while the platform's Ref returns
   * false.
   */
  public final boolean setIfNull(T value) {
    if (myValue != null) return false;
    myValue = value;
    return true;
  }

  @Override
  public String toString() {
    return String.valueOf(myValue);
  }
}
