// Stand-in for the host IDE's remote SDK API (not rebuilt): kept settings of a remote SDK.
package com.intellij.remote;

public class RemoteSdkPropertiesHolder implements RemoteSdkProperties {
  private String myInterpreterPath, myHelpersPath, mySdkId;
  private final String myHelpersDefaultDirName;
  private boolean myHelpersVersionChecked, myValid = true, myRunAsRootViaSudo;
  private com.intellij.util.PathMappingSettings myPathMappings = new com.intellij.util.PathMappingSettings();
  public RemoteSdkPropertiesHolder(String name) { myHelpersDefaultDirName = name; }
  @Override public String getInterpreterPath() { return myInterpreterPath; }
  @Override public void setInterpreterPath(String p) { myInterpreterPath = p; }
  @Override public String getHelpersPath() { return myHelpersPath; }
  @Override public void setHelpersPath(String p) { myHelpersPath = p; }
  @Override public String getDefaultHelpersName() { return myHelpersDefaultDirName; }
  @Override public com.intellij.util.PathMappingSettings getPathMappings() { return myPathMappings; }
  /**
   * Keeps the given mappings object itself, where the IDE's holder copies its entries into a new
   * one; null gives an empty set in both.
   */
  @Override public void setPathMappings(com.intellij.util.PathMappingSettings m) { myPathMappings = m == null ? new com.intellij.util.PathMappingSettings() : m; }
  @Override public boolean isHelpersVersionChecked() { return myHelpersVersionChecked; }
  @Override public void setHelpersVersionChecked(boolean b) { myHelpersVersionChecked = b; }
  @Override public void setSdkId(String id) { mySdkId = id; }
  @Override public String getSdkId() { return mySdkId; }
  @Override public boolean isValid() { return myValid; }
  @Override public void setValid(boolean valid) { myValid = valid; }
  @Override public boolean isRunAsRootViaSudo() { return myRunAsRootViaSudo; }
  @Override public void setRunAsRootViaSudo(boolean b) { myRunAsRootViaSudo = b; }
}
