// Stand-in for the deployment plug-in (host, not rebuilt): uploads to the project's default deployment server, and the path mapping between project and server.
package com.jetbrains.plugins.webDeployment.actions;

import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

public final class PublishActionUtil {
  private PublishActionUtil() { }

  /** Copies the files (folders with their trees) to where the default server's mappings put them, on a pooled thread; a failure is notified. */
  public static org.jetbrains.concurrency.Promise<?> uploadToDefaultServer(com.intellij.openapi.project.Project project, com.intellij.openapi.vfs.VirtualFile[] files) {
    org.jetbrains.concurrency.AsyncPromise<Object> promise = new org.jetbrains.concurrency.AsyncPromise<>();
    com.intellij.util.concurrency.AppExecutorUtil.getAppExecutorService().execute(() -> {
      WebServerConfig server = PublishConfig.getInstance(project).findDefaultServer(project);
      if (server == null) { promise.setError(new IllegalStateException("No default deployment server")); return; }
      try (var connection = com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager.getInstance().openConnection(
             com.intellij.ssh.interaction.ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project), "Upload", toDeployable(server),
             com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin.Default, null, null)) {
        var ec = new com.jetbrains.plugins.webDeployment.ExecutionContext(null, connection);
        for (var file : files) {
          String remote = toRemote(project, server, file.getPath());
          if (remote == null) continue;
          new com.jetbrains.plugins.webDeployment.TransferOperation.Copy(com.jetbrains.plugins.webDeployment.DeploymentPathUtils.getLocalFile(file.getPath()),
                                                                        connection.resolveFile(remote), null, false).execute(ec);
        }
        promise.setResult(Boolean.TRUE);
      }
      catch (Throwable e) {
        promise.setError(e);
        com.intellij.notification.Notifications.Bus.notify(new com.intellij.notification.Notification(
          "Deployment", "Upload to " + server.getName() + " failed", String.valueOf(e), com.intellij.notification.NotificationType.ERROR), project);
      }
    });
    return promise;
  }

  static com.jetbrains.plugins.webDeployment.config.Deployable toDeployable(WebServerConfig server) {
    var d = new com.jetbrains.plugins.webDeployment.config.Deployable();
    d.setId(server.getId()); d.setName(server.getName());
    var from = server.getFileTransferConfig(); var to = d.getFileTransferConfig();
    to.setSshConfig(from.getSshConfig()); to.setRootFolder(from.getRootFolder()); to.setAccessType(from.getAccessType());
    return d;
  }

  /** The server path of a local path under one of the server's mappings (root folder, then deployment path), or null. */
  public static String toRemote(com.intellij.openapi.project.Project project, WebServerConfig server, String localPath) {
    for (DeploymentPathMapping m : PublishConfig.getInstance(project).getPathMappings(server.getId())) {
      String rel = relative(m.getLocalPath(), localPath);
      if (rel != null) return join(join(server.getFileTransferConfig().getRootFolder(), m.getDeployPath()), rel);
    }
    return null;
  }

  /** The local path of a server path under one of the server's mappings, or null. */
  public static String toLocal(com.intellij.openapi.project.Project project, WebServerConfig server, String remotePath) {
    for (DeploymentPathMapping m : PublishConfig.getInstance(project).getPathMappings(server.getId())) {
      String rel = relative(join(server.getFileTransferConfig().getRootFolder(), m.getDeployPath()), remotePath);
      if (rel != null) return join(m.getLocalPath(), rel);
    }
    return null;
  }

  static String relative(String root, String path) {
    String r = root.replace('\\', '/'), p = path.replace('\\', '/');
    if (r.length() > 1 && r.endsWith("/")) r = r.substring(0, r.length() - 1);
    if (p.equals(r)) return "";
    String prefix = r.equals("/") ? "/" : r + "/";
    return p.startsWith(prefix) ? p.substring(prefix.length()) : null;
  }

  static String join(String a, String b) {
    if (b == null || b.isEmpty()) return a;
    if (b.startsWith("/") && (a == null || a.isEmpty() || a.equals("/"))) return b;
    String s = (a == null ? "" : a.trim()) + "/" + b;
    return s.replaceAll("/{2,}", "/");
  }
}
