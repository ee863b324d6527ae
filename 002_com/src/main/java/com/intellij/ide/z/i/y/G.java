/*
 * Holds one volatile int array; y returns that same reference, null until something assigns it.
 */
package com.intellij.ide.z.i.y;

/** The flow flags that the obfuscated settings panels read; none unless set. */
final class G {
  private static volatile int[] flags;

  static int[] y() { return flags; }
}
