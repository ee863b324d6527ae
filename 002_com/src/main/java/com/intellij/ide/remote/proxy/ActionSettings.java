/*
 * Typed keys for model values, named by a string that getName and toString both return. The type
 * parameter only ties a key to its value type at compile time, as ERROR and INFO do with
 * NotificationModel. The class also keeps one static int array, read through three accessors.
 */
package com.intellij.ide.remote.proxy;

/** The key of one value of a model proxy; [T] is the value's type. */
public class ActionSettings<T> {
  private final String name;
  /** The keys of the error and the information notice that a session's panels show. */
  public static final ActionSettings<NotificationModel> ERROR = new ActionSettings<>("error");
  public static final ActionSettings<NotificationModel> INFO = new ActionSettings<>("info");
  /**
   * Volatile; getFlags, flowFlags and snapshot all return this same array reference, not a copy,
   * so a change seen through one is seen through all.
   */
  private static volatile int[] flags;

  /** The switches that the obfuscated model flows test; null unless set. */
  public static int[] getFlags() {
    return flags;
  }

  public static int[] flowFlags() {
    return flags;
  }

  public static int[] snapshot() {
    return flags;
  }

  /**
   * Two keys built with the same name are still distinct objects, because equals is not
   * overridden.
   */
  public ActionSettings(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
