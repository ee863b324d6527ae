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
      session.exec("mkdir -p " + com.intellij.ssh.ProcessBuilder.quote(path));
      return path;
    }
    catch (com.intellij.ssh.SshException e) { throw new com.intellij.remote.RemoteSdkException(e.getMessage(), e); }
  }

  /** Connects and creates the SDK's helpers folder (the default one when it has none), keeping its path in the data; then tells the callback. */
  public static void testConnectionAndCreateHelpersPath(com.intellij.openapi.project.Project project, com.intellij.remote.RemoteCredentials credentials,
                                                        com.intellij.remote.RemoteSdkAdditionalData<?> data, String title,
                                                        com.intellij.remote.ui.RemoteSdkUpdatedCallback callback) throws com.intellij.remote.RemoteSdkException {
    data.setHelpersPath(testConnectionAndCreateHelpersPath(credentials, title, data.getHelpersPath(), data.getDefaultHelpersName()));
    callback.updated();
  }

  /** Whether the host can be reached with the credentials; tells the user when it can't. */
  public static boolean testConnection(java.awt.Component parent, com.intellij.remote.RemoteCredentials credentials, boolean showSuccess) {
    try { if (!com.intellij.ssh.ConnectionBuilderKt.connectionBuilder(credentials, null).checkCanAuthenticate(true)) throw new com.intellij.ssh.SshException("Authentication failed"); }
    catch (com.intellij.ssh.SshException e) {
      if (!java.awt.GraphicsEnvironment.isHeadless()) com.intellij.openapi.ui.Messages.showMessageDialog(parent, e.getMessage(), "Connection Failed", com.intellij.openapi.ui.Messages.getErrorIcon());
      return false;
    }
    if (showSuccess && !java.awt.GraphicsEnvironment.isHeadless()) com.intellij.openapi.ui.Messages.showMessageDialog(parent, "Connected", "Test Connection", com.intellij.openapi.ui.Messages.getInformationIcon());
    return true;
  }

  /** What a remote-files browser opens: the host of the credentials. */
  public record Deployable(com.intellij.remote.RemoteCredentials credentials) { }

  public static Deployable createDeployable(com.intellij.remote.RemoteCredentials credentials) { return credentials == null ? null : new Deployable(credentials); }

  /** A browser of the host's folders (double click opens one); the path chosen is the one shown when OK is pressed. */
  public static BrowseRemoteDialog showBrowseRemoteDialog(String title, java.awt.Component parent, boolean foldersOnly, Deployable deployable) {
    BrowseRemoteDialog dialog = new BrowseRemoteDialog(title, foldersOnly, deployable);
    dialog.showAndGet();
    return dialog;
  }

  public static final class BrowseRemoteDialog extends com.intellij.openapi.ui.DialogWrapper {
    private final boolean myFoldersOnly;
    private final Deployable myDeployable;
    private final javax.swing.JTextField myPath = new javax.swing.JTextField("/", 30);
    private final javax.swing.DefaultListModel<String> myEntries = new javax.swing.DefaultListModel<>();
    BrowseRemoteDialog(String title, boolean foldersOnly, Deployable deployable) {
      super(true);
      myFoldersOnly = foldersOnly; myDeployable = deployable;
      setTitle(title);
      init();
      list("/");
    }
    private void list(String dir) {
      myPath.setText(dir);
      myEntries.clear();
      try (var session = com.intellij.ssh.ConnectionBuilderKt.connectionBuilder(myDeployable.credentials(), null).connect()) {
        String out = session.exec("cd " + com.intellij.ssh.ProcessBuilder.quote(dir) + " && ls -1Ap" + (myFoldersOnly ? " | grep '/$'" : "") + " || true");
        out.lines().filter(l -> !l.isEmpty()).forEach(myEntries::addElement);
      }
      catch (com.intellij.ssh.SshException ignored) { }
    }
    @Override protected javax.swing.JComponent createCenterPanel() {
      javax.swing.JList<String> list = new javax.swing.JList<>(myEntries);
      list.addMouseListener(new java.awt.event.MouseAdapter() {
        @Override public void mouseClicked(java.awt.event.MouseEvent e) {
          String entry = list.getSelectedValue();
          if (e.getClickCount() == 2 && entry != null && entry.endsWith("/")) list((myPath.getText().endsWith("/") ? myPath.getText() : myPath.getText() + "/") + entry.substring(0, entry.length() - 1));
        }
      });
      javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
      panel.add(myPath, java.awt.BorderLayout.NORTH);
      panel.add(new javax.swing.JScrollPane(list), java.awt.BorderLayout.CENTER);
      return panel;
    }
    public com.intellij.remote.RemoteFile getPath() { return myPath.getText().isEmpty() ? null : com.intellij.remote.RemoteFile.createRemoteFile(myPath.getText()); }
  }
}
