// Stand-in for the deployment plug-in (host, not rebuilt): a local path left out of uploads.
package com.jetbrains.plugins.webDeployment.config;

public final class ExcludedPath {
  private final String myPath;
  private final boolean myLocal;
  public ExcludedPath(String path, boolean local) { myPath = path; myLocal = local; }
  public String getPath() { return myPath; }
  public boolean isLocal() { return myLocal; }
}
