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
  /** Keeps new additional data where the SDK kind keeps any (a local interpreter's does not). */
  default void setSdkAdditionalData(SdkAdditionalData data) { }
  /** A copy to change; commitChanges writes it back. */
  default SdkModificator getSdkModificator() { return new SdkModificator(this); }
}
