// Stand-in for the host IDE's API (not rebuilt): an operation that can't be done on this element.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
  public IncorrectOperationException() { }
  public IncorrectOperationException(String message) { super(message); }
  public IncorrectOperationException(String message, Throwable cause) { super(message, cause); }
}
