// Stand-in for the Docker plug-in (host, not rebuilt): a named volume shared into a Compose service.
package com.intellij.docker.compose.service.commands;

public final class SharedVolume {
  private final String myName, myTargetPath;
  private final boolean myReadOnly;
  public SharedVolume(String name, String targetPath, boolean readOnly) { myName = name; myTargetPath = targetPath; myReadOnly = readOnly; }
  public String getName() { return myName; }
  public String getTargetPath() { return myTargetPath; }
  public boolean isReadOnly() { return myReadOnly; }
  public String toCliOption() { return myName + ":" + myTargetPath + (myReadOnly ? ":ro" : ""); }
}
