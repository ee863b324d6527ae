// Stand-in for the host IDE's remote-servers API (not rebuilt): a remote server failed or did not answer.
package com.intellij.remoteServer.util;

public class ServerRuntimeException extends Exception {
  public ServerRuntimeException(String message) { super(message); }
  public ServerRuntimeException(Throwable cause) { super(cause.getMessage(), cause); }
}
