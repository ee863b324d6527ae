// Stand-in for the Python plug-in (host, not rebuilt): a synchronization check that may create the remote folder and deployment.
package com.jetbrains.python.remote;

public final class PySyncCheckCreateIfPossible implements PySyncCheckStrategy {
  private final com.intellij.openapi.module.Module myModule;
  private final String myRemotePath;
  public PySyncCheckCreateIfPossible(com.intellij.openapi.module.Module module, String remotePath) { myModule = module; myRemotePath = remotePath; }
  public com.intellij.openapi.module.Module getModule() { return myModule; }
  public String getRemotePath() { return myRemotePath; }
}
