/*
 * The error outcome; like its siblings it records no stack trace.
 */
package com.intellij.ide.licensing;

/** The activation ended error. */
public class ErrorListener extends DefaultListener {
  public ErrorListener(String message) {
    super(message);
  }
}
