/*
 * Holds one volatile int array; y returns that same reference, null until something assigns it.
 */
package com.intellij.ide.z.i.z;

/** The flow flags that the obfuscated session settings flows read; none unless set. */
final class s {
  private static volatile int[] flags;

  static int[] y() { return flags; }
}
