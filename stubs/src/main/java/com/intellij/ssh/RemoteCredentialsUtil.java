// Stand-in for the host IDE's SSH API (not rebuilt): connections and remote processes of some credentials.
package com.intellij.ssh;

public final class RemoteCredentialsUtil {
  private RemoteCredentialsUtil() { }
  public static ConnectionBuilder connectionBuilder(com.intellij.remote.RemoteCredentials credentials) { return new ConnectionBuilder(credentials); }
  public static ConnectionBuilder connectionBuilder(com.intellij.remote.RemoteCredentials credentials, com.intellij.openapi.project.Project project) { return new ConnectionBuilder(credentials); }
  public static ProcessBuilder processBuilder(ConnectionBuilder connectionBuilder, com.intellij.execution.configurations.GeneralCommandLine commandLine) { return new ProcessBuilder(connectionBuilder, commandLine); }
}
