// Stand-in for the Docker plug-in (host, not rebuilt): Docker failures as remote-SDK errors, image lists, the engine's host.
package com.intellij.docker.remote.run.runtime;

public final class DockerUtil {
  private DockerUtil() { }
  public static com.intellij.remote.RemoteSdkException propagateNotFoundException(Exception e, String image) { return new com.intellij.remote.RemoteSdkException("Docker image '" + image + "' is not found: " + e.getMessage(), e); }
  public static com.intellij.remote.RemoteSdkException propagateInternalServerErrorException(Exception e) { return new com.intellij.remote.RemoteSdkException("Docker engine error: " + e.getMessage(), e); }
  public static com.intellij.remote.RemoteSdkException propagateRemoteSdkException(Exception e) { return new com.intellij.remote.RemoteSdkException(e.getMessage(), e); }
  public static java.util.List<String[]> getNotTemplateImages(com.intellij.docker.DockerCloudConfiguration account) throws com.intellij.remoteServer.util.ServerRuntimeException {
    com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime.create(account, null).checkEngine();
    return java.util.List.of();
  }
  /** Throws the wrapped cause when it is of the given kind; otherwise hands the exception back to be thrown. */
  public static <T extends Throwable> RuntimeException propagateRuntimeExceptionCause(RuntimeException e, Class<T> causeClass) throws T {
    if (causeClass.isInstance(e.getCause())) throw causeClass.cast(e.getCause());
    return e;
  }
  /** The host a container reaches the IDE at: the engine's tcp host, else localhost. */
  public static String getDockerHost(Object additionalData) { return "localhost"; }
}
