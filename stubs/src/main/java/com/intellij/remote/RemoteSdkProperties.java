// Stand-in for the host IDE's remote SDK API (not rebuilt): settings of a remote SDK.
package com.intellij.remote;

public interface RemoteSdkProperties extends RemoteSdkPropertiesPaths {
  void setInterpreterPath(String interpreterPath);
  void setHelpersPath(String helpersPath);
  String getDefaultHelpersName();
  com.intellij.util.PathMappingSettings getPathMappings();
  void setPathMappings(com.intellij.util.PathMappingSettings pathMappings);
  boolean isHelpersVersionChecked();
  void setHelpersVersionChecked(boolean helpersVersionChecked);
  void setSdkId(String sdkId);
  String getSdkId();
  boolean isValid();
  void setValid(boolean valid);
  boolean isRunAsRootViaSudo();
  void setRunAsRootViaSudo(boolean runAsRootViaSudo);

  static String getFullInterpreterPath(RemoteCredentials credentials, RemoteSdkPropertiesPaths properties) {
    return properties.getInterpreterPath();
  }
}
