// Stand-in for the host IDE's SSH UI (not rebuilt): the settings page that lists the SSH configurations.
package com.intellij.ssh.ui.unified;

public class SshConfigConfigurable implements com.intellij.openapi.options.Configurable {
  public static final class Main extends SshConfigConfigurable { }
  @Override public String getDisplayName() { return "SSH Configurations"; }
  @Override public javax.swing.JComponent createComponent() {
    return new javax.swing.JScrollPane(new javax.swing.JList<>(com.intellij.ssh.config.unified.SshConfigManager.getInstance(null).getConfigs().stream()
                                                                 .map(com.intellij.ssh.config.unified.SshConfig::getName).toArray(String[]::new)));
  }
  /**
   * This page never reports a change and apply does nothing, while the IDE's page saves edits.
   */
  @Override public boolean isModified() { return false; }
  @Override public void apply() { }
}
