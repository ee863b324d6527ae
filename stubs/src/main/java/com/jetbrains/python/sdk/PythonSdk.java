// Stand-in for the Python plug-in (host, not rebuilt): a Python interpreter as an SDK: its home path is the interpreter's executable.
package com.jetbrains.python.sdk;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class PythonSdk extends UserDataHolderBase implements Sdk {
  private final String myName;
  private final String myHomePath;
  public PythonSdk(String name, String homePath) { myName = name; myHomePath = homePath; }
  @Override public String getName() { return myName; }
  @Override public String getHomePath() { return myHomePath; }
  @Override public VirtualFile getHomeDirectory() { return LocalFileSystem.getInstance().findFileByPath(myHomePath); }
  @Override public String getVersionString() { return myVersion != null ? myVersion : "Python"; }
  private volatile String myVersion;
  public void setVersionString(String version) { myVersion = version; }
  private volatile com.intellij.openapi.projectRoots.SdkAdditionalData myAdditionalData;
  @Override public com.intellij.openapi.projectRoots.SdkAdditionalData getSdkAdditionalData() { return myAdditionalData; }
  @Override public void setSdkAdditionalData(com.intellij.openapi.projectRoots.SdkAdditionalData data) { myAdditionalData = data; }
  @Override public String toString() { return myName + " (" + myHomePath + ")"; }
  @Override public boolean equals(Object o) { return o instanceof PythonSdk s && s.myHomePath.equals(myHomePath); }
  @Override public int hashCode() { return myHomePath.hashCode(); }
}
