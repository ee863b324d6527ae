// Stand-in for the deployment plug-in (host, not rebuilt): a remote SDK's mappings from the project's default deployment server (local path to server path).
package com.jetbrains.plugins.webDeployment;

public final class DeploymentPathMappingProvider extends com.intellij.remote.PathMappingProvider {
  @Override public String getProviderPresentableName(com.intellij.remote.RemoteSdkAdditionalData data) { return "Deployment configuration"; }
  @Override public boolean accepts(com.intellij.remote.RemoteSdkAdditionalData data) { return data != null && com.jetbrains.plugins.remotesdk.RemoteSdkUtil.isSshOrVagrantCredentialType(data.getRemoteConnectionType()); }
  @Override public com.intellij.util.PathMappingSettings getPathMappingSettings(com.intellij.openapi.project.Project project, com.intellij.remote.RemoteSdkAdditionalData data) {
    var settings = new com.intellij.util.PathMappingSettings();
    var config = com.jetbrains.plugins.webDeployment.config.PublishConfig.getInstance(project);
    var server = config.findDefaultServer(project);
    if (server == null) return settings;
    for (var m : config.getPathMappings(server.getId())) {
      settings.addMapping(m.getLocalPath(), com.jetbrains.plugins.webDeployment.actions.PublishActionUtil.toRemote(project, server, m.getLocalPath()));
    }
    return settings;
  }
}
