// Stand-in for the deployment plug-in (host, not rebuilt): its message-bus topics.
package com.jetbrains.plugins.webDeployment;

public final class WebDeploymentTopics {
  private WebDeploymentTopics() { }
  public static final com.intellij.util.messages.Topic<DeploymentConfigChangeListener> DEPLOYMENT_CONFIG = new com.intellij.util.messages.Topic<>("deployment config", DeploymentConfigChangeListener.class);
}
