/*
 * A holder class with a private constructor and one empty nested class, s.
 */
package com.intellij.ide.z;

/** A client's session (obfuscated names the callers use). */
public final class Y {
  private Y() {
  }

  /** A change of a client's session; reached by keyed reflection. */
  public static class s {
  }
}
