// Stand-in for the deployment plug-in (host, not rebuilt): opens connections to deployment servers.
package com.jetbrains.plugins.webDeployment.connections;

public final class RemoteConnectionManager {
  private static final RemoteConnectionManager INSTANCE = new RemoteConnectionManager();
  public static RemoteConnectionManager getInstance() { return INSTANCE; }
  public RemoteConnection openConnection(com.intellij.ssh.interaction.ConnectionOwner owner, String title, com.jetbrains.plugins.webDeployment.config.Deployable deployable,
                                         com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin origin,
                                         com.intellij.openapi.progress.ProgressIndicator indicator, Object context) throws org.apache.commons.vfs2.FileSystemException {
    return new RemoteConnection(deployable);
  }
}
