// Stand-in for the host IDE's SSH API (not rebuilt): an SSH connection or command failed.
package com.intellij.ssh;

public class SshException extends RuntimeException {
  public SshException(String message) { super(message); }
  public SshException(String message, Throwable cause) { super(message, cause); }
}
