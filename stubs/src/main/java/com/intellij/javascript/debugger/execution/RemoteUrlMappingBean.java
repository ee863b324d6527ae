// Stand-in for the JavaScript debugger plug-in (host, not rebuilt): a local folder served at a URL.
package com.intellij.javascript.debugger.execution;

import java.util.Objects;

public class RemoteUrlMappingBean {
  public String localFilePath;
  public String remoteUrl;
  public RemoteUrlMappingBean() { }
  public RemoteUrlMappingBean(String localFilePath, String remoteUrl) { this.localFilePath = localFilePath; this.remoteUrl = remoteUrl; }
  @Override public boolean equals(Object o) { return o instanceof RemoteUrlMappingBean b && Objects.equals(b.localFilePath, localFilePath) && Objects.equals(b.remoteUrl, remoteUrl); }
  @Override public int hashCode() { return Objects.hash(localFilePath, remoteUrl); }
  @Override public String toString() { return localFilePath + " -> " + remoteUrl; }
}
