// Stand-in for the host IDE's SSH API (not rebuilt): the SSH configurations (kept in memory, application-wide and per project).
package com.intellij.ssh.config.unified;

public class SshConfigManager {
  private static final SshConfigManager APP = new SshConfigManager();
  private static final java.util.Map<com.intellij.openapi.project.Project, SshConfigManager> PROJECTS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
  private final java.util.List<SshConfig> myConfigs = new java.util.concurrent.CopyOnWriteArrayList<>();
  public static SshConfigManager getInstance(com.intellij.openapi.project.Project project) { return project == null ? APP : PROJECTS.computeIfAbsent(project, p -> new SshConfigManager()); }
  public java.util.List<SshConfig> getConfigs() { java.util.List<SshConfig> all = new java.util.ArrayList<>(myConfigs); if (this != APP) all.addAll(APP.myConfigs); return all; }
  public void addConfig(SshConfig config) { (config.isProjectLevel() || this == APP ? this : APP).myConfigs.add(config); }
  public SshConfig findConfigById(String id) { return getConfigs().stream().filter(c -> c.getId().equals(id)).findFirst().orElse(null); }
  public SshConfig findConfigByName(String name) { return getConfigs().stream().filter(c -> c.getName().equals(name)).findFirst().orElse(null); }
  /** Keeps the edited configuration (application-wide unless it is the project's); returns it as registered. */
  public com.intellij.ssh.ui.unified.SshUiData register(com.intellij.ssh.ui.unified.SshUiData data) {
    SshConfig config = data.getConfig();
    if (!getConfigs().contains(config)) addConfig(config);
    return data;
  }
}
