// Stand-in for the Docker plug-in (host, not rebuilt): runs an agent task, its failures as server errors.
package com.intellij.docker.utils;

public final class RemoteDockerRuntimeUtil {
  private RemoteDockerRuntimeUtil() { }
  public static <T> T executeAgentTask(java.util.concurrent.Callable<T> task) throws com.intellij.remoteServer.util.ServerRuntimeException {
    try { return task.call(); }
    catch (com.intellij.remoteServer.util.ServerRuntimeException e) { throw e; }
    catch (Exception e) { throw new com.intellij.remoteServer.util.ServerRuntimeException(e.getMessage()); }
  }
}
