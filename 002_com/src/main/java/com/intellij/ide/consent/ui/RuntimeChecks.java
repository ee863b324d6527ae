/*
 * Holds two static switches, both false by default, read through package-private getters.
 */
package com.intellij.ide.consent.ui;

/** The switches that the obfuscated consent flows test; all off unless set. */
final class RuntimeChecks {
  /**
   * volatile, so a write on one thread is seen by readers on other threads.
   */
  private static volatile boolean bypassed, enabled;

  static boolean isBypassed() { return bypassed; }
  static boolean isEnabled() { return enabled; }
}
