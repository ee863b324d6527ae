// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

public class PyDebuggerException extends Exception {
  public PyDebuggerException(String message) {
    super(message);
  }

  public PyDebuggerException(String message, Throwable cause) {
    super(message, cause);
  }

  public String getTracebackError() {
    return getMessage();
  }
}
