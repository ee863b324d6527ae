// Stand-in for the Python plug-in (host, not rebuilt): an interpreter that can't be used.
package com.jetbrains.python.sdk;

public class InvalidSdkException extends Exception {
  public InvalidSdkException(String message) { super(message); }
  public InvalidSdkException(String message, Throwable cause) { super(message, cause); }
}
