/*
 * The trial outcome, stackless like the other DefaultListener subclasses.
 */
package com.intellij.ide.licensing;

/** The activation ended trial. */
public class TrialListener extends DefaultListener {
  public TrialListener(String message) {
    super(message);
  }
}
