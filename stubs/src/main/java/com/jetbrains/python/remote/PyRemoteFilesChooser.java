// Stand-in for the Python plug-in (host, not rebuilt): chooses paths on a remote interpreter's machine.
package com.jetbrains.python.remote;

public interface PyRemoteFilesChooser {
  String[] chooseRemoteFiles(com.intellij.openapi.project.Project project, PyRemoteSdkAdditionalData data, boolean foldersOnly) throws Exception;
}
