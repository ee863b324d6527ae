/*
 * All four extra fields are set once in the constructor, and any may be null since none is
 * checked. AbstractTicketClient.obtainTicket may throw this exception.
 */
package com.intellij.ide.licensing;

/** The licence server wants the user to act: why, what else it said, a hint, and whether it is for good. */
public class LicenseActionException extends Exception {
  public final String reason;
  public final String extra;
  public final String hint;
  public final boolean permanent;

  public LicenseActionException(String message, String reason, String extra, String hint, boolean permanent) {
    super(message);
    this.reason = reason;
    this.extra = extra;
    this.hint = hint;
    this.permanent = permanent;
  }
}
