/*
 * Holds one nested type, i, and cannot be created itself.
 */
package com.intellij.account;

/** The account's licence data (obfuscated names the callers use). */
public final class Y {
  /**
   * Private, so Y is used only through its nested type.
   */
  private Y() {
  }

  /** What the account tells of a licensed session; reached by keyed reflection. */
  public static class i {
  }
}
