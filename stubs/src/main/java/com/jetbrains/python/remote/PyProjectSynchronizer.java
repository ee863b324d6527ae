// Stand-in for the Python plug-in (host, not rebuilt): keeps a project and its copy on a remote interpreter's host in step.
package com.jetbrains.python.remote;

public interface PyProjectSynchronizer {
  /** Null when synchronization can be done (after what the strategy allows to create), else why not. */
  String checkSynchronizationAvailable(PySyncCheckStrategy syncCheckStrategy);
  String getDefaultRemotePath();
  com.jetbrains.python.Result<java.util.List<com.intellij.util.PathMappingSettings.PathMapping>, String> getAutoMappings();
  /** The path on the other side, or null when no mapping covers it. */
  String mapFilePath(com.intellij.openapi.project.Project project, PySyncDirection direction, String filePath);
  void syncProject(com.intellij.openapi.module.Module module, PySyncDirection syncDirection, java.util.function.Consumer<Boolean> onFinish, String... fileNames);
}
