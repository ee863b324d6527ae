// Stand-in for the Python plug-in (host, not rebuilt): SSH interpreters (registered as Pythonid.sshInterpreterManager).
package com.jetbrains.python.remote;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteCredentials;

import java.util.List;

public interface PythonSshInterpreterManager {
  /** Copies the remote sides of the mappings (remote path, local path) to this machine. */
  default void copyFromRemote(Project project, RemoteCredentials credentials, PyRemoteSdkAdditionalData data, List<Pair<String, String>> mappings)
    throws Exception {
    List<com.intellij.util.PathMappingSettings.PathMapping> pathMappings = new java.util.ArrayList<>();
    for (Pair<String, String> m : mappings) pathMappings.add(new com.intellij.util.PathMappingSettings.PathMapping(m.getSecond(), m.getFirst()));
    copyFromRemote(project, credentials, data, pathMappings);
  }

  void copyFromRemote(Project project, RemoteCredentials credentials, com.intellij.remote.RemoteSdkProperties sdkProperties,
                      List<com.intellij.util.PathMappingSettings.PathMapping> mappings);

  /** A panel to browse the SDK's server and a supplier of the chosen path (null when the SDK's server can't be browsed). */
  Pair<java.util.function.Supplier<String>, javax.swing.JPanel> createServerBrowserForm(com.intellij.openapi.projectRoots.Sdk remoteSdk)
    throws com.intellij.execution.ExecutionException, InterruptedException;

  RemoteCredentials getRemoteCredentials(com.intellij.remote.RemoteConnectionCredentialsWrapper wrapper, Project project, boolean allowSynchronousInteraction)
    throws InterruptedException, com.intellij.execution.ExecutionException;

  void produceRemoteCredentials(com.intellij.remote.RemoteConnectionCredentialsWrapper wrapper, Project project, boolean allowSynchronousInteraction,
                                java.util.function.Consumer<RemoteCredentials> consumer);

  final class Factory {
    private Factory() {
    }

    public static PythonSshInterpreterManager getInstance() {
      var all = standin.PluginRegistry.get().<PythonSshInterpreterManager>extensions("Pythonid.sshInterpreterManager");
      return all.isEmpty() ? null : all.get(0);
    }
  }
}
