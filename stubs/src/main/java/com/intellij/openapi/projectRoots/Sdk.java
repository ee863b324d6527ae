// Stand-in for the host IDE's API (not rebuilt): SDKs (interpreters, JDKs) by name and home path.
package com.intellij.openapi.projectRoots;

import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

public interface Sdk extends UserDataHolder {
  String getName();
  String getHomePath();
  VirtualFile getHomeDirectory();
  String getVersionString();
  /** What the SDK's type keeps beside name and home path (nothing for a local interpreter). */
  default SdkAdditionalData getSdkAdditionalData() { return null; }
}
