/*
 * One volatile switch, false until setEnabled is called; isDisabled is simply its negation, so the
 * two always disagree.
 */
package com.intellij.ide.licensing;

/** The switch that the obfuscated JSON walk tests; off unless set. */
final class ControlFlags {
  private static volatile boolean enabled;

  static boolean isEnabled() { return enabled; }
  static boolean isDisabled() { return !enabled; }
  static void setEnabled(boolean value) { enabled = value; }
}
