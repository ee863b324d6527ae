// Stand-in for the remote SDK plug-in (host, not rebuilt): the path-mappings field of a remote interpreter (no mappings dialog here: editing keeps the stored mappings).
package com.jetbrains.plugins.remotesdk.ui;

public abstract class RemoteMappingsHolder {
  private final com.intellij.openapi.project.Project myProject;
  private final String myPrefix;
  private final java.util.function.Consumer<Object> myOnChange;
  private String myServerId;
  protected RemoteMappingsHolder(com.intellij.openapi.project.Project project, String prefix, java.util.function.Consumer<Object> onChange) {
    myProject = project; myPrefix = prefix; myOnChange = onChange;
  }
  protected abstract void setToolTipText(String toolTipText);
  protected abstract void setVisible(boolean visible);
  protected abstract void setEnabled(boolean enabled);
  protected abstract void updatePresentation(String text);
  protected abstract String getPresentation();

  public void updateServerId(String serverId, com.intellij.remote.RemoteSdkAdditionalData<?> data) {
    myServerId = serverId;
    setEnabled(serverId != null);
    updatePresentation(presentation());
  }

  /** Where the IDE shows the mappings dialog; here the mappings stay as stored and the presentation follows them. */
  public void editPathMappings() {
    var mappings = com.intellij.remote.RemoteMappingsManager.getInstance(myProject).getForServer(myPrefix, myServerId);
    if (mappings != null) mappings.setSettings(mappings.getSettings());
    updatePresentation(presentation());
    myOnChange.accept(mappings);
  }

  private String presentation() {
    var mappings = com.intellij.remote.RemoteMappingsManager.getInstance(myProject).getForServer(myPrefix, myServerId);
    if (mappings == null || mappings.getSettings().isEmpty()) return "<no mappings>";
    StringBuilder sb = new StringBuilder();
    for (var m : mappings.getSettings()) sb.append(sb.length() > 0 ? "; " : "").append(m.getLocalRoot()).append("=").append(m.getRemoteRoot());
    return sb.toString();
  }
}
