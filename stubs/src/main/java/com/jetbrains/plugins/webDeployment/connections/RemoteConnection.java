// Stand-in for the deployment plug-in (host, not rebuilt): an open connection to a deployment server, its files as VFS objects (SFTP, or a local folder).
package com.jetbrains.plugins.webDeployment.connections;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;

public final class RemoteConnection implements AutoCloseable {
  /** VFS's SFTP client logs each protocol step; only its warnings are shown. */
  private static final java.util.logging.Logger VFS_LOG = java.util.logging.Logger.getLogger("org.apache.commons.vfs2");
  static { VFS_LOG.setLevel(java.util.logging.Level.WARNING); }
  private final org.apache.commons.vfs2.impl.StandardFileSystemManager myManager;
  private final String myRootUri;
  private final FileSystemOptions myOptions;

  RemoteConnection(com.jetbrains.plugins.webDeployment.config.Deployable deployable) throws FileSystemException {
    myManager = new org.apache.commons.vfs2.impl.StandardFileSystemManager();
    myManager.init();
    myOptions = new FileSystemOptions();
    var transfer = deployable.getFileTransferConfig();
    if (transfer.getAccessType() == com.jetbrains.plugins.webDeployment.config.FileTransferConfig.AccessType.LOCAL_OR_MOUNTED_FOLDER) {
      myRootUri = new java.io.File("/").toURI().toString();
      return;
    }
    com.intellij.remote.RemoteCredentials c = deployable instanceof com.jetbrains.plugins.remotesdk.CredentialsDeployable cd && cd.getCredentials() != null
                                              ? cd.getCredentials()
                                              : transfer.getSshConfig() != null ? transfer.getSshConfig().copyToCredentials() : null;
    if (c == null || c.getHost() == null) throw new FileSystemException("No server to connect to for " + deployable.getName());
    var sftp = org.apache.commons.vfs2.provider.sftp.SftpFileSystemConfigBuilder.getInstance();
    sftp.setUserDirIsRoot(myOptions, false);
    sftp.setStrictHostKeyChecking(myOptions, "no");
    sftp.setSessionTimeout(myOptions, java.time.Duration.ofSeconds(30));
    if (c instanceof com.intellij.remote.MutableRemoteCredentials m) {
      if (m.getPrivateKeyFile() != null && m.getAuthType() == com.intellij.remote.AuthType.KEY_PAIR) {
        sftp.setIdentityProvider(myOptions, new org.apache.commons.vfs2.provider.sftp.IdentityInfo(new java.io.File(m.getPrivateKeyFile())));
      }
      else if (m.getAuthType() == com.intellij.remote.AuthType.OPEN_SSH) {
        sftp.setIdentityRepositoryFactory(myOptions, jsch -> agentOrKeys());
        sftp.setIdentityProvider(myOptions, new org.apache.commons.vfs2.provider.sftp.IdentityProvider[0]);
      }
      if (m.getPassword() != null) {
        org.apache.commons.vfs2.impl.DefaultFileSystemConfigBuilder.getInstance()
          .setUserAuthenticator(myOptions, new org.apache.commons.vfs2.auth.StaticUserAuthenticator(null, m.getUserName(), m.getPassword()));
      }
      myRootUri = "sftp://" + (m.getUserName() != null ? m.getUserName() + "@" : "") + c.getHost() + ":" + m.getPort() + "/";
    }
    else {
      myRootUri = "sftp://" + c.getHost() + "/";
    }
    myManager.resolveFile(myRootUri, myOptions).exists();
  }

  /** As OpenSSH authenticates: the keys of the user's agent ($SSH_AUTH_SOCK), then ~/.ssh/id_* files. */
  private static com.jcraft.jsch.IdentityRepository agentOrKeys() {
    var files = new com.jcraft.jsch.JSch();
    for (String name : new String[]{"id_ed25519", "id_ecdsa", "id_rsa"}) {
      java.io.File key = new java.io.File(System.getProperty("user.home"), ".ssh/" + name);
      try { if (key.isFile()) files.addIdentity(key.getPath()); } catch (com.jcraft.jsch.JSchException ignored) { }
    }
    com.jcraft.jsch.IdentityRepository agent;
    try { agent = new com.jcraft.jsch.AgentIdentityRepository(new com.jcraft.jsch.SSHAgentConnector()); }
    catch (com.jcraft.jsch.AgentProxyException e) { return files.getIdentityRepository(); }  // no agent
    return new com.jcraft.jsch.IdentityRepository() {
      @Override public String getName() { return "agent or ~/.ssh keys"; }
      @Override public int getStatus() { return RUNNING; }
      @Override public java.util.Vector<com.jcraft.jsch.Identity> getIdentities() {
        var all = agent.getStatus() == RUNNING ? agent.getIdentities() : new java.util.Vector<com.jcraft.jsch.Identity>();
        all.addAll(files.getIdentityRepository().getIdentities());
        return all;
      }
      @Override public boolean add(byte[] identity) { return false; }
      @Override public boolean remove(byte[] blob) { return false; }
      @Override public void removeAll() { }
    };
  }

  /** The file at an absolute path on the server. */
  public FileObject resolveFile(String path) throws FileSystemException {
    String p = path.replace('\\', '/');
    while (p.startsWith("/")) p = p.substring(1);
    return myManager.resolveFile(myRootUri + p, myOptions);
  }

  public String getRootUri() { return myRootUri; }

  @Override public void close() { myManager.close(); }
}
