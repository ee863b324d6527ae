// Stand-in for the host IDE's remote SDK API (not rebuilt): failure talking to a remote interpreter.
package com.intellij.remote;

public class RemoteSdkException extends com.intellij.execution.ExecutionException {
  public RemoteSdkException(String message) { super(message); }
  public RemoteSdkException(String message, Throwable cause) { super(message, cause); }
  public RemoteSdkException(Throwable cause) { super(cause); }
}
