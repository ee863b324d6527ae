/*
 * A volatile boolean read through J; it stays false until something assigns it.
 */
package com.intellij.ide.z.y;

/** The switch that the obfuscated licence requests test; off unless set. */
final class Q {
  private static volatile boolean on;

  static boolean J() { return on; }
}
