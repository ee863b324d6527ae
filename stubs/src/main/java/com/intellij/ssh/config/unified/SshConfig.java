// Stand-in for the host IDE's SSH API (not rebuilt): a named SSH configuration (host, port, user, authentication).
package com.intellij.ssh.config.unified;

public class SshConfig {
  private String myId = java.util.UUID.randomUUID().toString(), myName, myHost, myUsername, myKeyPath;
  private int myPort = 22;
  private boolean myProjectLevel;
  private com.intellij.remote.AuthType myAuthType = com.intellij.remote.AuthType.OPEN_SSH;
  public SshConfig() { }
  /**
   * This stub ignores generateId and always has a random id, unlike the platform's class, which
   * makes one only when asked.
   */
  public SshConfig(boolean generateId) { }
  public String getId() { return myId; }
  public String getName() { return myName != null ? myName : myUsername + "@" + myHost + ":" + myPort; }
  public void setName(String n) { myName = n; }
  public String getHost() { return myHost; }
  public void setHost(String h) { myHost = h; }
  public int getPort() { return myPort; }
  public void setPort(int p) { myPort = p; }
  public String getUsername() { return myUsername; }
  public void setUsername(String u) { myUsername = u; }
  public String getKeyPath() { return myKeyPath; }
  public void setKeyPath(String k) { myKeyPath = k; }
  public com.intellij.remote.AuthType getAuthType() { return myAuthType; }
  public void setAuthType(com.intellij.remote.AuthType t) { myAuthType = t; }
  public boolean isProjectLevel() { return myProjectLevel; }
  public void setProjectLevel(boolean b) { myProjectLevel = b; }
  public com.intellij.remote.RemoteCredentialsHolder copyToCredentials() {
    var c = new com.intellij.remote.RemoteCredentialsHolder();
    c.setHost(myHost); c.setPort(myPort); c.setUserName(myUsername); c.setAuthType(myAuthType); c.setPrivateKeyFile(myKeyPath);
    return c;
  }
}
