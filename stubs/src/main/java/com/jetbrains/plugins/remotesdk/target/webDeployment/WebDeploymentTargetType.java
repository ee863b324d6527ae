// Stand-in for the remote SDK plug-in (host, not rebuilt): the deployment-server run-target kind.
package com.jetbrains.plugins.remotesdk.target.webDeployment;

public final class WebDeploymentTargetType extends com.intellij.execution.target.TargetEnvironmentType<WebDeploymentTargetEnvironmentConfiguration> {
  public WebDeploymentTargetType() { super("ssh/web-deployment"); }
  @Override public WebDeploymentTargetEnvironmentConfiguration createDefaultConfig() { return new WebDeploymentTargetEnvironmentConfiguration(); }
}
