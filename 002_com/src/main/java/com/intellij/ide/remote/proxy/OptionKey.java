/*
 * A final class exposing one static volatile int array through controlFlags, which returns the
 * array reference itself.
 */
package com.intellij.ide.remote.proxy;

/** A sharing option of a session host; its constants are reached by keyed reflection. Holds the flow flags the host's methods read. */
public final class OptionKey {
  private static volatile int[] flags;

  public static int[] controlFlags() { return flags; }
}
