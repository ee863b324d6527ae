/*
 * Built with no cause, suppression or stack trace, so creating one costs little; subclasses name
 * the outcome.
 */
package com.intellij.ide.licensing;

/** The outcome of a licence activation, passed on like an exception: licensed, expired, trial or failed. */
public class DefaultListener extends Exception {
  public DefaultListener(String message) {
    super(message, null, false, false);
  }
}
