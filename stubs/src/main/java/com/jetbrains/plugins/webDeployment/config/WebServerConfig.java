// Stand-in for the deployment plug-in (host, not rebuilt): a deployment server (name, SFTP settings, path mappings).
package com.jetbrains.plugins.webDeployment.config;

public class WebServerConfig extends RemoteCredentialsVerifiableHolder {
  private static final java.util.concurrent.atomic.AtomicLong NEXT = new java.util.concurrent.atomic.AtomicLong();
  private final String myId;
  private String myName;
  private final FileTransferConfig myFileTransferConfig = new FileTransferConfig();
  private java.util.List<DeploymentPathMapping> myMappings = new java.util.ArrayList<>();
  public WebServerConfig(String id) { myId = id; }
  public static String getNextId() { return java.util.UUID.randomUUID() + "-" + NEXT.incrementAndGet(); }
  public String getId() { return myId; }
  public String getName() { return myName; }
  public void setName(String n) { myName = n; }
  private boolean myProjectLevel;
  public boolean isProjectLevel() { return myProjectLevel; }
  public void setIsProjectLevel(boolean b) { myProjectLevel = b; }
  /** A path on the server chosen in a server browser. */
  public static class RemotePath {
    public final String path;
    public RemotePath(String path) { this.path = path; }
  }
  public FileTransferConfig getFileTransferConfig() { return myFileTransferConfig; }
  public java.util.List<DeploymentPathMapping> getDeploymentPathMappings() { return myMappings; }
  public void setDeploymentPathMappings(java.util.List<DeploymentPathMapping> m) { myMappings = new java.util.ArrayList<>(m); }
  private String myUrl;
  public String getUrl() { return myUrl; }
  public void setUrl(String url) { myUrl = url; }
}
