// Stand-in for the Python plug-in (host, not rebuilt): a remote SDK whose commands run as the connecting user (without sudo).
package com.jetbrains.python.remote;

public final class PyRemoteSdkWithoutSudo extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.openapi.projectRoots.Sdk {
  private final com.intellij.openapi.projectRoots.Sdk myDelegate;
  public PyRemoteSdkWithoutSudo(com.intellij.openapi.projectRoots.Sdk delegate) { myDelegate = delegate; }
  @Override public String getName() { return myDelegate.getName(); }
  @Override public String getHomePath() { return myDelegate.getHomePath(); }
  @Override public com.intellij.openapi.vfs.VirtualFile getHomeDirectory() { return myDelegate.getHomeDirectory(); }
  @Override public String getVersionString() { return myDelegate.getVersionString(); }
  @Override public com.intellij.openapi.projectRoots.SdkAdditionalData getSdkAdditionalData() { return myDelegate.getSdkAdditionalData(); }
}
