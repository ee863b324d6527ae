// Stand-in for the host IDE's remote SDK API (not rebuilt): a remote operation the user cancelled.
package com.intellij.remote;

public class RemoteCancelledException extends RemoteSdkException {
  public RemoteCancelledException(String message) { super(message); }
}
