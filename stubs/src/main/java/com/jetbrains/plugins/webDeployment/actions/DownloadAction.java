// Stand-in for the deployment plug-in (host, not rebuilt): downloads server files to the project through the server's path mappings.
package com.jetbrains.plugins.webDeployment.actions;

import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

public final class DownloadAction {
  private DownloadAction() { }

  /**
   * Copies the remote files to their local places, or, when none are given, the server copies of the local files (folders with their
   * trees) over them; runs onFinish when all is copied, or notifies the failure. The deployable's id names its deployment server.
   */
  public static void download(com.intellij.openapi.project.Project project, com.jetbrains.plugins.webDeployment.config.Deployable deployable,
                              com.jetbrains.plugins.webDeployment.connections.RemoteConnection connection, org.apache.commons.vfs2.FileObject[] remoteFiles,
                              com.intellij.openapi.vfs.VirtualFile[] localFiles, Runnable onFinish, com.jetbrains.plugins.webDeployment.IgnoreOverwritingStrategy strategy) {
    WebServerConfig server = GroupedServersConfigManager.getInstance(project).findServer(deployable.getId());
    if (server == null) {
      server = new WebServerConfig(deployable.getId());
      server.getFileTransferConfig().setRootFolder(deployable.getFileTransferConfig().getRootFolder());
    }
    try (var own = connection == null ? com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager.getInstance().openConnection(
           null, "Download", deployable, com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin.Default, null, null) : null) {
      var c = connection != null ? connection : own;
      var ec = new com.jetbrains.plugins.webDeployment.ExecutionContext(null, c);
      if (remoteFiles != null) {
        for (var remote : remoteFiles) {
          String local = PublishActionUtil.toLocal(project, server, remote.getName().getPath());
          if (local != null) copy(c.resolveFile(remote.getName().getPath()), local, strategy, ec);
        }
      }
      else if (localFiles != null) {
        for (var file : localFiles) {
          String remote = PublishActionUtil.toRemote(project, server, file.getPath());
          if (remote != null) copy(c.resolveFile(remote), file.getPath(), strategy, ec);
        }
      }
      onFinish.run();
    }
    catch (org.apache.commons.vfs2.FileSystemException e) {
      com.intellij.notification.Notifications.Bus.notify(new com.intellij.notification.Notification(
        "Deployment", "Download from " + deployable.getName() + " failed", String.valueOf(e), com.intellij.notification.NotificationType.ERROR), project);
    }
  }

  private static void copy(org.apache.commons.vfs2.FileObject from, String localPath, com.jetbrains.plugins.webDeployment.IgnoreOverwritingStrategy strategy,
                           com.jetbrains.plugins.webDeployment.ExecutionContext ec) throws org.apache.commons.vfs2.FileSystemException {
    new com.jetbrains.plugins.webDeployment.TransferOperation.Copy(from, com.jetbrains.plugins.webDeployment.DeploymentPathUtils.getLocalFile(localPath), strategy, true).execute(ec);
  }
}
