// Stand-in for the remote SDK plug-in's UI (host, not rebuilt): path mappings as one line of text.
package com.jetbrains.plugins.remotesdk.ui;

public final class RemoteMappingsUIUtil {
  private RemoteMappingsUIUtil() { }
  /** "local→remote; …", or an empty text when there are none. */
  public static String getPresentation(com.intellij.openapi.project.Project project, java.util.List<com.intellij.util.PathMappingSettings.PathMapping> mappings) {
    return String.join("; ", mappings.stream().map(m -> m.getLocalRoot() + "\u2192" + m.getRemoteRoot()).toList());
  }
}
