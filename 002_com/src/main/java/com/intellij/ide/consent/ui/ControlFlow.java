/*
 * Holds two static switches, both false by default, read through package-private getters.
 */
package com.intellij.ide.consent.ui;

/** The switches that the obfuscated consent flows test; off unless set. */
final class ControlFlow {
  /**
   * volatile, so a value written on one thread is seen by readers on any other.
   */
  private static volatile boolean enabled, bypassed;

  static boolean enabled() { return enabled; }
  static boolean bypassed() { return bypassed; }
}
