/*
 * Checked, and keeps the underlying failure as its cause for callers to inspect.
 */
package com.intellij.ide.licensing;

/** A licensing call failed inside the called code. */
public class InvocationFailure extends Exception {
  public InvocationFailure(String message, Throwable cause) {
    super(message, cause);
  }
}
