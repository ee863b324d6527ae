/*
 * A checked exception carrying a key alongside its message; NotFoundException extends it with a
 * licence id.
 */
package com.intellij.ide.licensing;

/** A licence check stopped: the licence data is missing or not valid. */
public class CancelledException extends Exception {
  public final long key;

  public CancelledException(String message, long key) {
    super(message);
    this.key = key;
  }
}
