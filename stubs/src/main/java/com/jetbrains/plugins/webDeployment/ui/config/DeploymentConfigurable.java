// Stand-in for the deployment plug-in's UI (host, not rebuilt): the settings page that lists the deployment servers.
package com.jetbrains.plugins.webDeployment.ui.config;

public class DeploymentConfigurable implements com.intellij.openapi.options.Configurable {
  private final com.intellij.openapi.project.Project myProject;
  public DeploymentConfigurable(com.intellij.openapi.project.Project project) { myProject = project; }
  @Override public String getDisplayName() { return "Deployment"; }
  @Override public javax.swing.JComponent createComponent() {
    return new javax.swing.JScrollPane(new javax.swing.JList<>(com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager.getInstance(myProject)
                                                                 .getFlattenedServers().stream().map(s -> s.getName() + " (" + s.getFileTransferConfig().getHost() + ")").toArray(String[]::new)));
  }
  /**
   * Read-only here: it never reports a change and apply does nothing; the IDE's Deployment page
   * edits and saves servers.
   */
  @Override public boolean isModified() { return false; }
  @Override public void apply() { }
}
