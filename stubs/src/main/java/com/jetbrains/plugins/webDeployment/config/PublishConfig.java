// Stand-in for the deployment plug-in (host, not rebuilt): a project's deployment options (default server, automatic upload; in memory).
package com.jetbrains.plugins.webDeployment.config;

public final class PublishConfig {
  private static final java.util.Map<Object, PublishConfig> INSTANCES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
  private static final PublishConfig DEFAULT = new PublishConfig();
  private volatile String myDefaultServerId;
  private volatile boolean myAutoUpload;
  public static PublishConfig getInstance(com.intellij.openapi.project.Project project) { return project == null ? DEFAULT : INSTANCES.computeIfAbsent(project, p -> new PublishConfig()); }
  public String getDefaultServerOrGroupId() { return myDefaultServerId; }
  public void setDefaultServerOrGroupId(String id) { myDefaultServerId = id; }
  public boolean isAutoUpload() { return myAutoUpload; }
  public void setAutoUpload(boolean autoUpload) { myAutoUpload = autoUpload; }
}
