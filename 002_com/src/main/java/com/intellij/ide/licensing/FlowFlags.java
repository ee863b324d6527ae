/*
 * Two volatile static switches, false by default, with getters only.
 */
package com.intellij.ide.licensing;

/** The switches the obfuscated session flows test; off unless set. */
final class FlowFlags {
  private static volatile boolean set, active;

  static boolean isSet() { return set; }
  static boolean isActive() { return active; }
}
