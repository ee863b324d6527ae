// Stand-in for the host IDE's remote SDK API (not rebuilt): path mappings per server and purpose ("python", ...), kept per project in memory.
package com.intellij.remote;

/**
 * Mappings live only in a weak map keyed by project, unlike the platform service, which saves them
 * with the project's settings.
 */
public final class RemoteMappingsManager {
  private static final java.util.Map<com.intellij.openapi.project.Project, RemoteMappingsManager> INSTANCES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
  private final java.util.Map<String, Mappings> myMappings = new java.util.concurrent.ConcurrentHashMap<>();
  public static RemoteMappingsManager getInstance(com.intellij.openapi.project.Project project) { return INSTANCES.computeIfAbsent(project, p -> new RemoteMappingsManager()); }
  public Mappings getForServer(String prefix, String serverId) { return serverId == null ? null : myMappings.get(prefix + "/" + serverId); }
  public void setForServer(Mappings mappings) { myMappings.put(mappings.getPrefix() + "/" + mappings.getServerId(), mappings); }

  public static class Mappings {
    private String myPrefix, myServerId;
    private java.util.List<com.intellij.util.PathMappingSettings.PathMapping> mySettings = new java.util.ArrayList<>();
    public String getPrefix() { return myPrefix; }
    public String getServerId() { return myServerId; }
    public void setServerId(String prefix, String serverId) { myPrefix = prefix; myServerId = serverId; }
    public java.util.List<com.intellij.util.PathMappingSettings.PathMapping> getSettings() { return mySettings; }
    public void setSettings(java.util.List<com.intellij.util.PathMappingSettings.PathMapping> settings) { mySettings = new java.util.ArrayList<>(settings); }
  }
}
