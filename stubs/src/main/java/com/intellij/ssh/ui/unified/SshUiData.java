// Stand-in for the host IDE's SSH UI (not rebuilt): an SSH configuration as its editor holds it (credentials beside the configuration).
package com.intellij.ssh.ui.unified;

import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.ssh.config.unified.SshConfig;

public class SshUiData extends RemoteCredentialsHolder {
  private final SshConfig myConfig;

  public SshUiData(SshConfig config) { this(config, true); }

  public SshUiData(SshConfig config, boolean withCredentials) {
    myConfig = config;
    if (config.getHost() != null) config.copyToCredentials().copyTo(this);
  }

  /** The configuration, with the host, port, user and authentication held here. */
  public SshConfig getConfig() {
    myConfig.setHost(getHost()); myConfig.setPort(getPort()); myConfig.setUsername(getUserName());
    myConfig.setAuthType(getAuthType()); myConfig.setKeyPath(getPrivateKeyFile());
    return myConfig;
  }

  public void loadFromCredentials(RemoteCredentials credentials) { new RemoteCredentialsHolder(credentials).copyTo(this); }

  /** The user name and the password (or, with a key, its passphrase). */
  public void setCredentials(com.intellij.credentialStore.Credentials credentials, boolean savePermanently, boolean memoryOnly) {
    if (credentials == null) return;
    setUserName(credentials.getUserName());
    if (getAuthType() == com.intellij.remote.AuthType.KEY_PAIR) setPassphrase(credentials.getPasswordAsString());
    else setPassword(credentials.getPasswordAsString());
    if (getAuthType() == com.intellij.remote.AuthType.KEY_PAIR) setStorePassphrase(savePermanently); else setStorePassword(savePermanently);
  }

  public RemoteCredentialsHolder copyToCredentials() { RemoteCredentialsHolder c = new RemoteCredentialsHolder(); copyTo(c); return c; }

  @Override public RemoteCredentialsHolder clone() { return copyToCredentials(); }
}
