// Stand-in for the deployment plug-in (host, not rebuilt): the deployment servers of a project (kept in memory).
package com.jetbrains.plugins.webDeployment.config;

public final class GroupedServersConfigManager {
  private static final java.util.Map<com.intellij.openapi.project.Project, GroupedServersConfigManager> INSTANCES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
  private static final GroupedServersConfigManager DEFAULT = new GroupedServersConfigManager();
  private final java.util.List<WebServerConfig> myServers = new java.util.concurrent.CopyOnWriteArrayList<>();
  public static GroupedServersConfigManager getInstance(com.intellij.openapi.project.Project project) { return project == null ? DEFAULT : INSTANCES.computeIfAbsent(project, p -> new GroupedServersConfigManager()); }
  public java.util.List<WebServerConfig> getFlattenedServers() { return java.util.List.copyOf(myServers); }
  public void addServer(WebServerConfig server) { myServers.add(server); }
  public WebServerConfig findServer(String id) { return myServers.stream().filter(s -> s.getId().equals(id)).findFirst().orElse(null); }
}
