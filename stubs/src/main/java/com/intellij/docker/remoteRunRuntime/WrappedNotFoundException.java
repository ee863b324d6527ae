// Stand-in for the Docker plug-in (host, not rebuilt): the engine answered "not found".
package com.intellij.docker.remoteRunRuntime;

public class WrappedNotFoundException extends RuntimeException {
  public WrappedNotFoundException(String message) { super(message); }
}
