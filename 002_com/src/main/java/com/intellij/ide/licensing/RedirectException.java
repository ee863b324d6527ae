/*
 * Checked, and carries only a message, with no separate redirect target.
 */
package com.intellij.ide.licensing;

/** The licence server sent the request elsewhere. */
public class RedirectException extends Exception {
  public RedirectException(String message) {
    super(message);
  }
}
