// Stand-in for the Python plug-in (host, not rebuilt): starts a Python console on a remote interpreter of one credentials kind (registered as Pythonid.remoteConsoleProcessCreator).
package com.jetbrains.python.console;

public interface PythonConsoleRemoteProcessCreator<T> {
  com.intellij.openapi.extensions.ExtensionPointName<PythonConsoleRemoteProcessCreator<?>> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.remoteConsoleProcessCreator");

  com.intellij.remote.CredentialsType<T> getCredentialsType();

  RemoteConsoleProcessData createRemoteConsoleProcess(com.intellij.execution.configurations.GeneralCommandLine commandLine,
                                                      com.jetbrains.python.remote.PyRemotePathMapper pathMapper,
                                                      com.intellij.openapi.project.Project project,
                                                      com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data,
                                                      String runnerFileFromHelpers,
                                                      T credentials) throws com.intellij.execution.ExecutionException;

  /** A port on the remote side that reaches localPort here; the same port where both sides share the network. */
  default int createRemoteTunnel(com.intellij.openapi.project.Project project, com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data, int localPort)
    throws java.io.IOException {
    return localPort;
  }

  /** The registered creator for a credentials kind. */
  static PythonConsoleRemoteProcessCreator<?> find(com.intellij.remote.CredentialsType<?> type) {
    for (PythonConsoleRemoteProcessCreator<?> c : EP_NAME.getExtensionList()) if (c.getCredentialsType() == type) return c;
    return null;
  }
}
