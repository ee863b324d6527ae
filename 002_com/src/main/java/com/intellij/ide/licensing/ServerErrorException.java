/*
 * Can be built with or without a message; without one, getMessage returns null.
 */
package com.intellij.ide.licensing;

/** The licence server answered with an error. */
public class ServerErrorException extends Exception {
  public ServerErrorException() {
  }

  public ServerErrorException(String message) {
    super(message);
  }
}
