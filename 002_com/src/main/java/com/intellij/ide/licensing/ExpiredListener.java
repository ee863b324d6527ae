/*
 * The expired outcome, built in the same cheap, stackless way as DefaultListener.
 */
package com.intellij.ide.licensing;

/** The activation ended expired. */
public class ExpiredListener extends DefaultListener {
  public ExpiredListener(String message) {
    super(message);
  }
}
