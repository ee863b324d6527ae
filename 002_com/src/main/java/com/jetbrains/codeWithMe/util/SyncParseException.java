/*
 * A checked exception that carries only a message, with no cause.
 */
package com.jetbrains.codeWithMe.util;

/** Stored licence data could not be read back. */
public class SyncParseException extends Exception {
  public SyncParseException(String message) {
    super(message);
  }
}
