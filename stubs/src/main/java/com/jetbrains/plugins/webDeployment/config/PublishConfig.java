// Stand-in for the deployment plug-in (host, not rebuilt): a project's deployment options (path mappings per server, default server, automatic upload).
package com.jetbrains.plugins.webDeployment.config;

public final class PublishConfig {
  public enum AutoUploadState { ALWAYS, ON_EXPLICIT_SAVE, NEVER }
  private static final java.util.Map<Object, PublishConfig> INSTANCES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
  private static final PublishConfig DEFAULT = new PublishConfig();
  private volatile String myDefaultServerId;
  private volatile boolean myAutoUpload;
  private final java.util.Map<String, java.util.List<DeploymentPathMapping>> myMappings = new java.util.concurrent.ConcurrentHashMap<>();
  private String myDefaultServerOrGroupName;
  private AutoUploadState myAutoUploadState = AutoUploadState.NEVER;
  private boolean myAutoUploadExternalChanges;
  public static PublishConfig getInstance(com.intellij.openapi.project.Project project) { return project == null ? DEFAULT : INSTANCES.computeIfAbsent(project, p -> new PublishConfig()); }
  public String getDefaultServerOrGroupId() { return myDefaultServerId; }
  public void setDefaultServerOrGroupId(String id) { myDefaultServerId = id; myDefaultServerOrGroupName = null; }
  public boolean isAutoUpload() { return myAutoUpload; }
  public void setAutoUpload(boolean autoUpload) { myAutoUpload = autoUpload; }
  public java.util.List<DeploymentPathMapping> getPathMappings(String serverId) { return myMappings.getOrDefault(serverId, java.util.List.of()); }
  public void setPathMappings(String serverId, java.util.List<DeploymentPathMapping> mappings) { myMappings.put(serverId, java.util.List.copyOf(mappings)); }
  public String getDefaultServerOrGroupName() { return myDefaultServerOrGroupName; }
  public void setDefaultGroupOrServerName(String name) { myDefaultServerOrGroupName = name; myDefaultServerId = null; }
  public AutoUploadState getAutoUploadState() { return myAutoUploadState; }
  public void setAutoUploadState(AutoUploadState state) { myAutoUploadState = state; }
  public boolean isAutoUploadExternalChanges() { return myAutoUploadExternalChanges; }
  public void setAutoUploadExternalChanges(boolean b) { myAutoUploadExternalChanges = b; }
  /** The default server of the project, found among its deployment servers by id, else by name. */
  public WebServerConfig findDefaultServer(com.intellij.openapi.project.Project project) {
    var servers = GroupedServersConfigManager.getInstance(project).getFlattenedServers();
    return servers.stream().filter(s -> myDefaultServerId != null ? myDefaultServerId.equals(s.getId()) : java.util.Objects.equals(s.getName(), myDefaultServerOrGroupName))
      .findFirst().orElse(null);
  }
}
