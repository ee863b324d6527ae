// Stand-in for the Docker plug-in (host, not rebuilt): the engine answered with an internal error.
package com.intellij.docker.remoteRunRuntime;

public class WrappedInternalServerErrorException extends RuntimeException {
  public WrappedInternalServerErrorException(String message) { super(message); }
}
