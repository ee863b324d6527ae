// Stand-in for the remote SDK plug-in (host, not rebuilt): a run target on the SSH host of a deployment server.
package com.jetbrains.plugins.remotesdk.target.webDeployment;

public class WebDeploymentTargetEnvironmentConfiguration extends com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase {
  public static class MyState { private String webServerConfigId; public String getWebServerConfigId() { return webServerConfigId; } public void setWebServerConfigId(String id) { webServerConfigId = id; } }
  private MyState myState = new MyState();
  public WebDeploymentTargetEnvironmentConfiguration() { super("ssh/web-deployment"); }
  public void loadState(MyState state) { myState = state; }
  public MyState getState() { return myState; }
  public String getWebServerConfigId() { return myState.getWebServerConfigId(); }
  @Override public com.intellij.ssh.config.unified.SshConfig findSshConfig(com.intellij.openapi.project.Project project) {
    var server = com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager.getInstance(project).findServer(getWebServerConfigId());
    return server == null ? null : server.getFileTransferConfig().getSshConfig();
  }
}
