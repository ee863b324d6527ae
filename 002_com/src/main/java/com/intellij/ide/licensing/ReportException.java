/*
 * Checked; AbstractTicketClient.sendMessage declares it, and ErrorSubmitter.showExceptionDialog
 * takes one.
 */
package com.intellij.ide.licensing;

/** A licence check failed in a way the user is told about. */
public class ReportException extends Exception {
  public ReportException(String message) {
    super(message);
  }
}
