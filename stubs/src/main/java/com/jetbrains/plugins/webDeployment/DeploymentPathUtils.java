// Stand-in for the deployment plug-in (host, not rebuilt): local files as VFS file objects.
package com.jetbrains.plugins.webDeployment;

public final class DeploymentPathUtils {
  private DeploymentPathUtils() { }
  public static org.apache.commons.vfs2.FileObject getLocalFile(String path) throws org.apache.commons.vfs2.FileSystemException {
    return org.apache.commons.vfs2.VFS.getManager().resolveFile(new java.io.File(path).getAbsoluteFile().toURI());
  }
}
