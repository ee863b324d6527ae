/*
 * The one-argument constructor leaves solution null, so code that reads solution must allow for it
 * being absent.
 */
package com.intellij.ide.licensing;

/** A ticket could not be obtained from the licence server, with a hint at what to do. */
public class ObtainTicketException extends Exception {
  public final String solution;

  public ObtainTicketException(String message) {
    this(message, null);
  }

  public ObtainTicketException(String message, String solution) {
    super(message);
    this.solution = solution;
  }
}
