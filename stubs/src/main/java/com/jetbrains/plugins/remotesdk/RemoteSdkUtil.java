// Stand-in for the remote SDK plug-in (host, not rebuilt): remote SDK helpers (credential kinds, helpers folder on the remote host).
package com.jetbrains.plugins.remotesdk;

public final class RemoteSdkUtil {
  private RemoteSdkUtil() { }
  public static HelpersTransferConfig createHelpersTransferConfig(com.intellij.remote.RemoteCredentials credentials, com.intellij.remote.RemoteSdkProperties sdkProperties) {
    return new HelpersTransferConfig(credentials, sdkProperties);
  }
  /** Makes the server reach the credentials' host over SFTP. */
  public static void createFromRemoteCredentials(com.jetbrains.plugins.webDeployment.config.WebServerConfig server, com.intellij.remote.RemoteCredentialsHolder credentials) {
    var ssh = new com.intellij.ssh.config.unified.SshConfig(true);
    ssh.setHost(credentials.getHost()); ssh.setPort(credentials.getPort()); ssh.setUsername(credentials.getUserName());
    ssh.setAuthType(credentials.getAuthType()); ssh.setKeyPath(credentials.getPrivateKeyFile());
    server.getFileTransferConfig().setSshConfig(ssh);
  }
  public static boolean isSshOrVagrantCredentialType(com.intellij.remote.CredentialsType<?> type) {
    return type == SshCredentialsType.getInstance() || type == VagrantCredentialsType.getInstance() || type == WebDeploymentCredentialsType.getInstance()
           || type == SshConfigCredentialsType.getInstance();
  }
  public static String testConnectionAndCreateHelpersPath(com.intellij.openapi.project.Project project, com.intellij.remote.RemoteCredentials credentials, String title, String helpersPath, String defaultHelpersName) throws com.intellij.remote.RemoteSdkException {
    return testConnectionAndCreateHelpersPath(credentials, title, helpersPath, defaultHelpersName);
  }

  /** Connects and creates the helpers folder (HOME/.pycharm_helpers by default) on the remote host; returns its path. */
  public static String testConnectionAndCreateHelpersPath(com.intellij.remote.RemoteCredentials credentials, String title, String helpersPath, String defaultHelpersName) throws com.intellij.remote.RemoteSdkException {
    try {
      var session = com.intellij.ssh.ConnectionBuilderKt.connectionBuilder(credentials, null).connect();
      String path = helpersPath != null ? helpersPath : session.exec("printf %s \"$HOME\"").trim() + "/" + defaultHelpersName;
      session.exec("mkdir -p '" + path.replace("'", "'\\''") + "'");
      return path;
    }
    catch (com.intellij.ssh.SshException e) { throw new com.intellij.remote.RemoteSdkException(e.getMessage(), e); }
  }
}
