// Stand-in for the host IDE's SSH API (not rebuilt): the SSH configurations the user keeps (in memory, shared by all projects).
package com.intellij.ssh.config.unified;

public final class SshConfigManager {
  private static final SshConfigManager INSTANCE = new SshConfigManager();
  private final java.util.List<SshConfig> myConfigs = new java.util.concurrent.CopyOnWriteArrayList<>();
  public static SshConfigManager getInstance(com.intellij.openapi.project.Project project) { return INSTANCE; }
  public java.util.List<SshConfig> getConfigs() { return java.util.List.copyOf(myConfigs); }
  public SshConfig findConfigByName(String name) { return myConfigs.stream().filter(c -> c.getName().equals(name)).findFirst().orElse(null); }
  /** Keeps the edited configuration; returns it as registered. */
  public com.intellij.ssh.ui.unified.SshUiData register(com.intellij.ssh.ui.unified.SshUiData data) {
    SshConfig config = data.getConfig();
    if (!myConfigs.contains(config)) myConfigs.add(config);
    return data;
  }
}
