/*
 * Holds one process-wide account store in a static field that any thread can read or replace.
 */
package com.intellij.ide.remote;

import org.jetbrains.annotations.Nullable;

/** The account data of the signed-in user that a remote session works with; none until a session stores one. */
public class AccountStore {
  /**
   * Volatile, so a store set on one thread is seen by readers on other threads without locking.
   */
  private static volatile AccountStore current;

  public static @Nullable AccountStore current() {
    return current;
  }

  /**
   * Passing null clears the current store, and current() then returns null.
   */
  public static void setCurrent(@Nullable AccountStore store) {
    current = store;
  }
}
