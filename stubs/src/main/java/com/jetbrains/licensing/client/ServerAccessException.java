// Stand-in for the licensing client library (not rebuilt): the licence server could not be reached.
package com.jetbrains.licensing.client;

public class ServerAccessException extends Exception {
  public ServerAccessException(String message) {
    super(message);
  }
}
