// Stand-in for the remote SDK plug-in (host, not rebuilt): the SSH credentials behind credentials of any kind (SSH, an SSH configuration, a deployment server).
package com.jetbrains.plugins.remotesdk;

public class RemoteCredentialsProducer {
  private final com.intellij.remote.RemoteConnectionCredentialsWrapper myWrapper;
  public RemoteCredentialsProducer(com.intellij.remote.RemoteConnectionCredentialsWrapper wrapper) { myWrapper = wrapper; }

  public com.intellij.remote.RemoteCredentials getRemoteCredentials(com.intellij.openapi.project.Project project, boolean allowSynchronousInteraction) throws com.intellij.execution.ExecutionException {
    Object c = myWrapper.getCredentials();
    if (c instanceof com.intellij.remote.RemoteCredentials rc) return rc;
    if (c instanceof com.intellij.remote.WebDeploymentCredentialsHolder web) {
      if (web.getSshCredentials() != null) return web.getSshCredentials();
      var server = com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager.getInstance(project).findServer(web.getWebServerConfigId());
      if (server != null && server.getFileTransferConfig().getSshConfig() != null) return server.getFileTransferConfig().getSshConfig().copyToCredentials();
      throw new com.intellij.execution.ExecutionException("Deployment server " + web.getWebServerConfigName() + " not found");
    }
    if (c instanceof com.intellij.remote.SshConfigCredentialsHolder ssh) {
      var config = com.intellij.ssh.config.unified.SshConfigManager.getInstance(project).getConfigs().stream().filter(x -> x.getId().equals(ssh.getSshId())).findFirst().orElse(null);
      if (config != null) return config.copyToCredentials();
      throw new com.intellij.execution.ExecutionException("SSH configuration " + ssh.getSshId() + " not found");
    }
    throw new com.intellij.execution.ExecutionException("No SSH credentials in " + myWrapper.getId());
  }

  public void produceRemoteCredentials(com.intellij.openapi.project.Project project, boolean allowSynchronousInteraction, java.util.function.Consumer<com.intellij.remote.RemoteCredentials> consumer) {
    try { consumer.accept(getRemoteCredentials(project, allowSynchronousInteraction)); }
    catch (com.intellij.execution.ExecutionException e) { com.intellij.openapi.diagnostic.Logger.getInstance(RemoteCredentialsProducer.class).warn(e); }
  }

  /** The credentials of the SSH configuration of that name, or null when there is none. */
  public static com.intellij.remote.RemoteCredentials getCredentialsBySshConfigName(com.intellij.openapi.project.Project project, String name) {
    var config = com.intellij.ssh.config.unified.SshConfigManager.getInstance(project).findConfigByName(name);
    return config == null ? null : config.copyToCredentials();
  }
}
