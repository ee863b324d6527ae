/*
 * A holder class with a private constructor and two empty nested classes, Y and K.
 */
package com.intellij.ide.z;

/** The host's clients (obfuscated names the callers use). */
public final class M {
  private M() {
  }

  /** A client the host serves; reached by keyed reflection. */
  public static class Y {
  }

  /** A marker value of a client's state; reached by keyed reflection. */
  public static class K {
  }
}
