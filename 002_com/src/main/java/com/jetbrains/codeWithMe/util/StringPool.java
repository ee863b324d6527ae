/*
 * A checked exception whose message is the given text, plus one static volatile array. get, state
 * and strings all return that same reference, and set replaces it.
 */
package com.jetbrains.codeWithMe.util;

/**
 * A failure while reading encoded licence data. It also holds the shared pool that the obfuscated flows test:
 * null unless a flow sets it, and a non-null pool cuts those flows short.
 */
public class StringPool extends Exception {
  private static volatile String[] pool;

  public StringPool(String message) {
    super(message);
  }

  public static String[] get() {
    return pool;
  }

  public static String[] state() {
    return pool;
  }

  public static String[] strings() {
    return pool;
  }

  /**
   * Passing null clears the pool for every reader.
   */
  public static void set(String[] value) {
    pool = value;
  }
}
