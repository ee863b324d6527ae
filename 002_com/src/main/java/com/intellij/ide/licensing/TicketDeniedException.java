/*
 * Checked; AbstractTicketClient.obtainTicket declares it for a denied ticket.
 */
package com.intellij.ide.licensing;

/** The licence server denied a ticket. */
public class TicketDeniedException extends Exception {
  public TicketDeniedException(String message) {
    super(message);
  }
}
