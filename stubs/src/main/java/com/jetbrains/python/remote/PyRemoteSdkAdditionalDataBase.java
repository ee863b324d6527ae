// Stand-in for the Python plug-in (host, not rebuilt): data of a remote Python SDK (credentials, paths, mappings).
package com.jetbrains.python.remote;

public interface PyRemoteSdkAdditionalDataBase extends com.intellij.remote.RemoteSdkAdditionalData<Object>, com.jetbrains.python.sdk.PyRemoteSdkAdditionalDataMarker {
  com.intellij.remote.RemoteCredentials getRemoteCredentials(com.intellij.openapi.project.Project project, boolean allowSynchronousInteraction) throws InterruptedException, com.intellij.execution.ExecutionException;
  /** Hands the credentials to the consumer (none when they can't be had). */
  default void produceRemoteCredentials(com.intellij.openapi.project.Project project, boolean allowSynchronousInteraction, com.intellij.util.Consumer<? super com.intellij.remote.RemoteCredentials> consumer) {
    try { consumer.consume(getRemoteCredentials(project, allowSynchronousInteraction)); }
    catch (InterruptedException | com.intellij.execution.ExecutionException e) { throw new IllegalStateException(e.getMessage(), e); }
  }
  default java.util.Set<String> getRemoteRoots() { return new java.util.HashSet<>(); }
  default com.intellij.util.PathMappingSettings getPathMappings() { return new com.intellij.util.PathMappingSettings(); }
}
