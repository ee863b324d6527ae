// Stand-in for the host IDE's API (not rebuilt): settings that can't be stored.
package com.intellij.openapi.util;

public class WriteExternalException extends RuntimeException {
  public WriteExternalException() { }
  public WriteExternalException(String message) { super(message); }
}
