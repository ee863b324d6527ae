// Stand-in for the deployment plug-in (host, not rebuilt): something files are deployed to (an id, a name and how files get there).
package com.jetbrains.plugins.webDeployment.config;

public class Deployable {
  private String myId, myName;
  private boolean myProjectLevel;
  private final FileTransferConfig myFileTransferConfig = new FileTransferConfig();
  public String getId() { return myId; }
  public void setId(String id) { myId = id; }
  public String getName() { return myName; }
  public void setName(String name) { myName = name; }
  public boolean isProjectLevel() { return myProjectLevel; }
  public void setIsProjectLevel(boolean b) { myProjectLevel = b; }
  public FileTransferConfig getFileTransferConfig() { return myFileTransferConfig; }
}
